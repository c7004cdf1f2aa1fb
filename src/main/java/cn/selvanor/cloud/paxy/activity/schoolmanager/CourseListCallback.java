/*
 * Parses the course-list reply and passes its "flag" to the handler. For flag 214 it first swaps
 * in fresh course id and name arrays read from "courseDzbList", so the handler finds them filled.
 * A transport failure and unparsable JSON both send 110.
 */
package cn.selvanor.cloud.paxy.activity.schoolmanager;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取课程列表回调
 *
 */
final class CourseListCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	final SMAddTeacher activity;
	private final Handler handler;
	
	CourseListCallback(SMAddTeacher activity,Handler handler) {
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
			if (what == 214) {
				JSONArray arr = obj.getJSONArray("courseDzbList");
				activity.courseIds = new String[arr.length()];
				activity.courseNames = new String[arr.length()];
				// Entry i fills both courseIds[i] and courseNames[i], which keeps the two arrays
				// index-aligned for the spinner.
				for (int i = 0; i < arr.length(); i++) {
					JSONObject tmpObj = arr.getJSONObject(i);
					activity.courseIds[i] = tmpObj.getString("id");
					activity.courseNames[i] = tmpObj.getString("courseName");
				}
			}
			// Other flags are forwarded as they are, and the old arrays stay untouched.
			handler.sendEmptyMessage(what);
		} catch (JSONException e) {
			handler.sendEmptyMessage(110);
			e.printStackTrace();
		}
	}

}
