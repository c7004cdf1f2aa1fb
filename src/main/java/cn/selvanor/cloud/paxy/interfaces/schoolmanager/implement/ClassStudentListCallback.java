/*
 * Loads one page of class members for SMImplement.getInfoListByClassId into a caller-owned list,
 * then passes the flag and page count to SMImplement.sendMessage. Rows are appended before that
 * call, so the handler sees them, and only flag 224 touches the list. Network failures and
 * malformed replies send 110 instead.
 */
package cn.selvanor.cloud.paxy.interfaces.schoolmanager.implement;

import android.os.Handler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级成员信息
 */
final class ClassStudentListCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
    final SMImplement schoolImplement;
    /**
     * Compared as text: exactly "0" starts a fresh list, and any other value appends to the rows
     * already held.
     */
    private final String pageNo;
    private final List classStudents;
    private final Handler handler;

    ClassStudentListCallback(SMImplement schoolImplement, String pageNo, List classStudents, Handler handler) {
        this.schoolImplement = schoolImplement;
        this.pageNo = pageNo;
        this.classStudents = classStudents;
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
            // Read before the flag test, so a reply that lacks pageCount sends 110 whatever its
            // flag.
            int pageCount = jsonObject.getInt("pageCount");
            if (flag == 224) {
                JSONArray jsonArray = jsonObject.getJSONArray("infoList");
                // Clearing happens only after the flag and the infoList array were read, so a
                // reply that fails before this point leaves the previous list intact.
                if (pageNo.equals("0")) {
                    classStudents.clear();
                }

                // Each row is copied into a map of 31 strings keyed by the unchanged JSON names,
                // with cstate and c_state kept as separate keys. Every field uses getString, so
                // one missing key throws mid-page: rows before it stay in the list and the handler
                // gets 110. For example, a bad fifth row on page "0" leaves four rows.
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject jObject = jsonArray.getJSONObject(i);
                    Map map = new HashMap();
                    map.put("id", jObject.getString("id"));
                    map.put("cardId", jObject.getString("cardId"));
                    map.put("classId", jObject.getString("classId"));
                    map.put("studentName", jObject.getString("studentName"));
                    map.put("card201no", jObject.getString("card201no"));
                    map.put("msgTel", jObject.getString("msgTel"));
                    map.put("homeTel", jObject.getString("homeTel"));
                    map.put("hzId", jObject.getString("hzId"));
                    map.put("hzName", jObject.getString("hzName"));
                    map.put("hzTel", jObject.getString("hzTel"));
                    map.put("packageType", jObject.getString("packageType"));
                    map.put("payMode", jObject.getString("payMode"));
                    map.put("feeTel", jObject.getString("feeTel"));
                    map.put("cname", jObject.getString("cname"));
                    map.put("classLevel", jObject.getString("classLevel"));
                    map.put("schoolName", jObject.getString("schoolName"));
                    map.put("schoolId", jObject.getString("schoolId"));
                    map.put("studentNo", jObject.getString("studentNo"));
                    map.put("cstate", jObject.getString("cstate"));
                    map.put("area", jObject.getString("area"));
                    map.put("code", jObject.getString("code"));
                    map.put("c_state", jObject.getString("c_state"));
                    map.put("studentId", jObject.getString("studentId"));
                    map.put("createTime", jObject.getString("createTime"));
                    map.put("cardimei", jObject.getString("cardimei"));
                    map.put("sendflag", jObject.getString("sendflag"));
                    map.put("checkOr", jObject.getString("checkOr"));
                    map.put("studentType", jObject.getString("studentType"));
                    map.put("adminUser", jObject.getString("adminUser"));
                    map.put("sex", jObject.getString("sex"));
                    map.put("kaoqinMsg", jObject.getString("kaoqinMsg"));

                    // A map is added only after all its fields were read, so a half-filled row is
                    // never stored.
                    classStudents.add(map);

                }
            }
            // Reached only if the whole page parsed, so the list and the message then agree.
            SMImplement.sendMessage(handler, flag, pageCount);
        } catch (JSONException e) {
            handler.sendEmptyMessage(110);
            e.printStackTrace();
        }
    }
}
