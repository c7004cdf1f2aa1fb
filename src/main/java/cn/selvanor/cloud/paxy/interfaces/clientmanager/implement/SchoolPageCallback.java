/*
 * Parses the reply to a paged school-list request and reports it to the caller's Handler. When
 * flag is 184, each schoolList entry is copied into a map of eleven string fields. The list is
 * cleared first for page "0" and appended to for other pages. The flag and pageCount are then sent
 * through CMImplement.sendPageResult, and a transport failure or JSON error sends an empty 110
 * message.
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

final class SchoolPageCallback extends RequestCallBack {
    final CMImplement owner;
    private final String pageNo;
    private final ArrayList resultList;
    private final Handler handler;

    SchoolPageCallback(CMImplement owner, String pageNo, ArrayList resultList, Handler handler) {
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
            // This is read before the flag test, so a reply missing pageCount becomes a 110
            // message whatever its flag.
            int pageCount = object.getInt("pageCount");

            if (flag == 184) {

                // A reply with flag 184 but no schoolList array throws here before anything is
                // cleared, so the list keeps its previous contents and the handler gets 110.
                JSONArray result = object.getJSONArray("schoolList");
                if (pageNo.equals("0")) {
                    resultList.clear();
                }
                for (int i = 0; i < result.length(); i++) {
                    Map map = new HashMap<String, String>();
                        map.put("id",CMImplement.nullToDefault(result.getJSONObject(i).getString("id")));
                    // The JSON key school_Id is stored under schoolId here, while
                    // SchoolsListCallback keeps the key school_Id. Code reading these maps must
                    // use the key of the list it was given.
                    map.put("schoolId",CMImplement.nullToDefault(result.getJSONObject(i).getString("school_Id")));
                    map.put("schoolName",CMImplement.nullToDefault(result.getJSONObject(i).getString("schoolName")));
                    map.put("schoolType",CMImplement.nullToDefault(result.getJSONObject(i).getString("schoolType")));
                    map.put("area", CMImplement.nullToDefault(result.getJSONObject(i).getString("area")));
                    map.put("schoolTel", CMImplement.nullToDefault(result.getJSONObject(i).getString("schoolTel")));
                    map.put("smsTel",CMImplement.nullToDefault(result.getJSONObject(i).getString("smsTel")));
                    map.put("schoolManager",CMImplement.nullToDefault(result.getJSONObject(i).getString("schoolManager")));
                    map.put("telecomManager", CMImplement.nullToDefault(result.getJSONObject(i).getString("telecomManager")));
                    map.put("jxtState", CMImplement.nullToDefault(result.getJSONObject(i).getString("jxtState")));
                    map.put("checkMode",CMImplement.nullToDefault(result.getJSONObject(i).getString("checkMode")));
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
