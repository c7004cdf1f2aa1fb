/*
 * Fills a caller-owned attendance list from one page of server results, then passes the flag and
 * page count to ParentImplement.sendMessage. The list changes before the message is sent, so
 * whoever handles the message reads rows that are already in place. Failures and parse errors send
 * 110 instead.
 */
package cn.selvanor.cloud.paxy.interfaces.parent.implement;

import android.os.Handler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考勤列表
 */
final class ParentKaoQinListCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
    final ParentImplement parent;
    private final Handler handler;
    private final List kaoQinList;
    /**
     * Page 0 replaces the list contents, and any other page number appends to what earlier pages
     * left.
     */
    private final int pageNo;

    ParentKaoQinListCallback(ParentImplement parentImplement, int pageNo, List list, Handler handler) {
        this.parent = parentImplement;
        this.pageNo = pageNo;
        this.kaoQinList = list;
        this.handler = handler;
    }

    @Override
    public final void onFailure() {
        handler.sendEmptyMessage(110);
    }

    @Override
    public final void onSuccess(com.lidroid.xutils.http.ResponseInfo responseData) {
        try {
            JSONObject jsonObject = new JSONObject((String) responseData.result);
            int flag = jsonObject.getInt("flag");
            // pageCount is read before the flag is checked, so a reply without it throws and sends
            // 110 whatever its flag.
            int pageCount = jsonObject.getInt("pageCount");
            if (flag == 119) {
                JSONArray jsonArray = jsonObject.getJSONArray("kaoQinList");
                if (pageNo == 0)
                    kaoQinList.clear();
                // Each row becomes a map of seven strings under the JSON's own key names. A row
                // missing one of them throws mid-loop, the rows already added stay, and 110 is
                // sent.
                for (int i = 0; i < jsonArray.length(); i++) {
                    Map map = new HashMap();
                    map.put("id", jsonArray.getJSONObject(i).getString("id"));
                    map.put("mid", jsonArray.getJSONObject(i).getString("mid"));
                    map.put("msg", jsonArray.getJSONObject(i).getString("msg"));
                    map.put("time", jsonArray.getJSONObject(i).getString("time"));
                    map.put("cardId", jsonArray.getJSONObject(i).getString("cardId"));
                    map.put("state", jsonArray.getJSONObject(i).getString("state"));
                    map.put("isMsg", jsonArray.getJSONObject(i).getString("isMsg"));
                    kaoQinList.add(map);
                }
            }
            ParentImplement.sendMessage(handler, flag, pageCount);
        } catch (JSONException e) {
            handler.sendEmptyMessage(110);
            e.printStackTrace();
        }
    }
}
