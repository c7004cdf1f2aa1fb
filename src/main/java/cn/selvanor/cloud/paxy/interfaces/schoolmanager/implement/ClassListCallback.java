/*
 * Loads one page of classes for SMImplement.getClassesBySchoolId into a caller-owned list, then
 * hands the flag and page count to SMImplement.sendMessage. Rows are added before that call, so
 * the handler reads a list that is already updated. Transport failures and JSON errors send 110.
 */
package cn.selvanor.cloud.paxy.interfaces.schoolmanager.implement;

import android.os.Handler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ClassListCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
    final SMImplement schoolImplement;
    /**
     * Kept as the string sent to the server. Only the exact text "0" resets the list, so "00" or "
     * 0" would append.
     */
    private final String pageNo;
    private final List classList;
    private final Handler handler;

    ClassListCallback(SMImplement schoolImplement, String pageNo, List classList, Handler handler) {
        this.schoolImplement = schoolImplement;
        this.pageNo = pageNo;
        this.classList = classList;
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
            // A reply without pageCount throws here and sends 110, even when its flag is not 201.
            int pageCount = jsonObject.getInt("pageCount");
            if (flag == 201) {
                JSONArray jsonArray = jsonObject.getJSONArray("classesList");
                // Page "0" clears the list before adding. For example, loading "0" and then "1"
                // with 10 rows each leaves 20 maps. A null pageNo would throw
                // NullPointerException, which the catch does not handle.
                if (pageNo.equals("0")) {
                    classList.clear();
                }

                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject jObject = jsonArray.getJSONObject(i);
                    Map map = new HashMap();
                    // optString returns "" for a missing key instead of throwing, so one
                    // incomplete row does not abort the page. Only teacherName also passes through
                    // nullToDefault.
                    map.put("classId", jObject.optString("classId"));
                    map.put("showName", jObject.optString("showName"));
                    map.put("cyear", jObject.optString("cyear"));
                    map.put("schoolId", jObject.optString("schoolId"));
                    map.put("teacherName", SMImplement.nullToDefault(jObject.optString("teacherName")));
                    map.put("classLevel", jObject.optString("classLevel"));
                    classList.add(map);

                }
            }
            SMImplement.sendMessage(handler, flag, pageCount);

        } catch (JSONException e) {
            handler.sendEmptyMessage(110);
            e.printStackTrace();
        }
    }
}
