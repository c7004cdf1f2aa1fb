/*
 * Turns one page of a class-teacher list response into maps of five string fields held in a
 * caller-owned list, then passes the flag and page count on through the Handler. The constructor
 * binds the page number, list and handler for a single request. Only flag 207 changes the list;
 * any other flag is forwarded with the list untouched, and a transport failure or JSON error sends
 * empty message 110 instead.
 */
package cn.selvanor.cloud.paxy.interfaces.schoolmanager.implement;

import android.os.Handler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级老师回调
 */
final class ClassTeacherCallback extends RequestCallBack {


    final SMImplement owner;
    private final String pageNo;
    private final List dataList;

    private final Handler handler;

    ClassTeacherCallback(SMImplement schoolImplement, String pageNo, List list, Handler handler) {
        owner = schoolImplement;
        this.pageNo = pageNo;
        dataList = list;
        this.handler = handler;
    }

    @Override
    public final void onFailure() {
        handler.sendEmptyMessage(110);
    }

    @Override
    public final void onSuccess(ResponseInfo responseData) {
        try {
            JSONObject jsonObject = new JSONObject((String) responseData.result);
            int flag = jsonObject.getInt("flag");
            // pageCount is read before the flag test, so a body lacking it fails with
            // JSONException and sends 110 whatever the flag.
            int pageCount = jsonObject.getInt("pageCount");
            if (flag == 207) {
                JSONArray teacherArray = jsonObject.getJSONArray("classTeaList");
                // Page "0" means the list is cleared first, and any other page adds the new rows
                // after the existing ones.
                if (pageNo.equals("0")) {
                    dataList.clear();
                }
                // Example: page "0" with 3 rows leaves 3 entries, then page "1" with 3 more leaves
                // 6. A row missing any of the five keys throws, keeping rows already added.
                for (int i = 0; i < teacherArray.length(); i++) {
                    JSONObject teacherObject = teacherArray.getJSONObject(i);
                    Map teacherMap = new HashMap();
                    teacherMap.put("id", teacherObject.getString("id"));
                    teacherMap.put("classId", teacherObject.getString("classId"));
                    teacherMap.put("headName", teacherObject.getString("headName"));
                    teacherMap.put("teacherName", teacherObject.getString("teacherName"));
                    teacherMap.put("courseName", teacherObject.getString("courseName"));
                    dataList.add(teacherMap);
                }
            }
            SMImplement.sendMessage(handler, flag, pageCount);
        } catch (JSONException jsonexception) {
            handler.sendEmptyMessage(110);
            jsonexception.printStackTrace();
        }
    }
}
