/*
 * Parses the reply to the unpaged all-schools request. When flag is 184, each slList entry becomes
 * a map with schoolName and school_Id, appended to the caller's list, and the handler then gets an
 * empty message whose what is the flag. No page count is sent. A failure, or any exception while
 * parsing, sends an empty 110 message.
 */
package cn.selvanor.cloud.paxy.interfaces.clientmanager.implement;

import android.os.Handler;

import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class SchoolsListCallback extends RequestCallBack {
    final CMImplement owner;
    private final List resultList;
    private final Handler handler;

    SchoolsListCallback(CMImplement owner, List resultList, Handler handler) {
        this.owner = owner;
        this.resultList = resultList;
        this.handler = handler;
    }

    @Override
    public final void onFailure() {
        handler.sendEmptyMessage(110);
    }

    @Override
    public final void onSuccess(ResponseInfo responseData) {

        try {
            JSONObject object = new JSONObject((String) responseData.result);
            if (!"".equals(object)) {
                int flag = object.getInt("flag");

                if ((flag == 184)) {


                    JSONArray result = object.getJSONArray("slList");

                    // The list is never cleared here, and values are stored as returned without
                    // passing through CMImplement.nullToDefault as the paged callbacks do.
                    for (int i = 0; i < result.length(); i++) {

                        Map map = new HashMap<String, String>();
                        map.put("schoolName", result.getJSONObject(i).getString("schoolName"));
                        map.put("school_Id", result.getJSONObject(i).getString("school_Id"));
                        resultList.add(map);
                    }
                }
                handler.sendEmptyMessage(flag);

            }else{

                handler.sendEmptyMessage(110);
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(110);
            e.printStackTrace();
        }
    }
}
