/*
 * Parses the teacher-list reply and passes its "flag" to the handler. For flag 212 it first swaps
 * in fresh teacher id and name arrays read from "teacherList", so the handler finds them filled. A
 * transport failure and unparsable JSON both send 110.
 */
package cn.selvanor.cloud.paxy.activity.schoolmanager;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取老师列表回调
 *
 */
final class TeacherListCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	
	final SMAddTeacher activity;
	private final  Handler handler;
	
	TeacherListCallback(SMAddTeacher activity,Handler handler) {
	    this.activity = activity;
	    this.handler = handler;
	}

	@Override
	public final void onFailure() {
		handler.sendEmptyMessage(110);
	}

	@Override
	public final void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
		try {
			JSONObject obj = new JSONObject((String) response.result);
			int what = obj.getInt("flag");
			if (what == 212) {
				JSONArray arr = obj.getJSONArray("teacherList");
				activity.teacherIds = new String[arr.length()];
				activity.teacherNames = new String[arr.length()];
				// Entry i fills both teacherIds[i] and teacherNames[i]; SaveTeacherListener relies
				// on this when it maps the spinner position to an id.
				for (int i = 0; i < arr.length(); i++) {
					JSONObject tmpObj = arr.getJSONObject(i);
					activity.teacherIds[i] = tmpObj.getString("teacherId");
					activity.teacherNames[i] = tmpObj.getString("name");
				}
			}
			handler.sendEmptyMessage(what);
		} catch (JSONException e) {
			handler.sendEmptyMessage(110);
			e.printStackTrace();
		}
		
	}

}
