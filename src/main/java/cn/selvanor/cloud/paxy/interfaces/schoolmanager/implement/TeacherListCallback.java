/*
 * Loads one page of teachers for SMImplement.getVteacherListByScManager into a caller-owned list,
 * then passes the flag and page count to SMImplement.sendMessage. Only flag 226 touches the list:
 * page "0" replaces its contents and other pages append. Network failures and malformed replies
 * send 110.
 */
package cn.selvanor.cloud.paxy.interfaces.schoolmanager.implement;

import android.os.Handler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TeacherListCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
    final SMImplement schoolImplement;
    private final List teacherList;
    /**
     * Compared as text, so only the exact string "0" clears the list.
     */
    private final String pageNo;
    private final Handler handler;

    TeacherListCallback(SMImplement schoolImplement, String pageNo, List teacherList, Handler handler) {
        this.schoolImplement = schoolImplement;
        this.pageNo = pageNo;
        this.teacherList = teacherList;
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
            // pageCount must be present whatever the flag; without it the reply throws here and
            // the handler gets 110.
            int pageCount = jsonObject.getInt("pageCount");
            if (flag == 226) {
                JSONArray jsonArray = jsonObject.getJSONArray("vteacherList");
                if (!jsonArray.equals("[]")) {
                    // The clear runs before any row is parsed, so a bad first row on page "0"
                    // leaves the list empty while 110 is sent.
                    if (pageNo.equals("0"))
                        teacherList.clear();

                    for (int i = 0; i < jsonArray.length(); ++i) {
                        // Each teacher map holds strings under the JSON's own key names. Every
                        // read is getString, so a missing key in any row stops the page and keeps
                        // the rows already added.
                        JSONObject object = jsonArray.getJSONObject(i);
                        Map map = new HashMap();
                        map.put("groupName", SMImplement.nullToDefault(object.getString("groupName")));
                        map.put("name", SMImplement.nullToDefault(object.getString("name")));
                        map.put("teacherId", SMImplement.nullToDefault(object.getString("teacherId")));
                        map.put("staffNo", SMImplement.nullToDefault(object.getString("staffNo")));
                        map.put("groupId", SMImplement.nullToDefault(object.getString("groupId")));
                        map.put("sex", SMImplement.nullToDefault(object.getString("sex")));
                        map.put("education", SMImplement.nullToDefault(object.getString("education")));
                        map.put("college", SMImplement.nullToDefault(object.getString("college")));
                        map.put("title", SMImplement.nullToDefault(object.getString("title")));
                        map.put("positions", SMImplement.nullToDefault(object.getString("positions")));
                        map.put("courseName", SMImplement.nullToDefault(object.getString("courseName")));
                        // mobile and area are stored raw, without nullToDefault, unlike the other
                        // fields.
                        map.put("mobile", object.getString("mobile"));
                        map.put("area", object.getString("area"));
                        map.put("schoolName", SMImplement.nullToDefault(object.getString("schoolName")));
                        map.put("positions", SMImplement.nullToDefault(object.getString("positions")));
                        // Added only after all reads succeed, so a partly read teacher never
                        // enters the list. For example, with rows 1 to 3 good and row 4 bad, three
                        // maps are added.
                        teacherList.add(map);
                    }
                }
            }
            // Sent only after a successful parse; a JSONException here sends 110 instead.
            SMImplement.sendMessage(handler, flag, pageCount);
        } catch (JSONException e) {
            handler.sendEmptyMessage(110);
            e.printStackTrace();
        }
    }
}
