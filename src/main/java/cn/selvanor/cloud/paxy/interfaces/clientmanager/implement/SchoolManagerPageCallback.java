/*
 * Parses the reply to a school-manager page request and reports it to the caller's Handler. When
 * flag is 190, each scManagerList entry becomes a map under adminSchool, adminName, jobNum,
 * groupName, phone and sex, with schoolName and smName renamed to the first two. The list is
 * cleared first for page "0" and appended to otherwise. The flag and pageCount then go out through
 * CMImplement.sendPageResult, while a transport failure or bad JSON sends an empty 110 message.
 */
package cn.selvanor.cloud.paxy.interfaces.clientmanager.implement;

import android.os.Handler;

import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SchoolManagerPageCallback extends RequestCallBack {
    final CMImplement owner;
    private final String pageNo;
    private final ArrayList resultList;
    private final Handler handler;

    SchoolManagerPageCallback(CMImplement owner, String pageNo, ArrayList resultList, Handler handler) {
        this.owner = owner;
        this.pageNo = pageNo;
        this.resultList = resultList;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(ResponseInfo responseData) {
        try {

            JSONObject object = new JSONObject((String) responseData.result);
            int flag = object.getInt("flag");
            // Because this is read before the flag test, a reply missing pageCount always ends in
            // a 110 message.
            int pageCount = object.getInt("pageCount");
            if (flag == 190) {

                JSONArray result = object.getJSONArray("scManagerList");

                if (pageNo.equals("0")) {

                    resultList.clear();
                }
                // getString throws when an entry lacks a key. The catch then sends 110, but the
                // rows before that entry are already in resultList, which was already cleared if
                // this was page "0".
                for (int i = 0; i < result.length(); i++) {

                    Map map = new HashMap<String, String>();
                    map.put("adminSchool",CMImplement.nullToDefault(result.getJSONObject(i).getString("schoolName")));
                    map.put("adminName", CMImplement.nullToDefault(result.getJSONObject(i).getString("smName")));
                    map.put("jobNum", CMImplement.nullToDefault(result.getJSONObject(i).getString("jobNum")));
                    map.put("groupName", CMImplement.nullToDefault(result.getJSONObject(i).getString("groupName")));
                    map.put("phone", CMImplement.nullToDefault(result.getJSONObject(i).getString("phone")));
                    map.put("sex", CMImplement.nullToDefault(result.getJSONObject(i).getString("sex")));
                    resultList.add(map);
                }
            }

            CMImplement.sendPageResult(handler, flag, pageCount);


        } catch (JSONException e) {
            handler.sendEmptyMessage(110);
            e.printStackTrace();
        } // end try-catch
    }

    @Override
    public final void onFailure() {
        handler.sendEmptyMessage(110);
    }
}
