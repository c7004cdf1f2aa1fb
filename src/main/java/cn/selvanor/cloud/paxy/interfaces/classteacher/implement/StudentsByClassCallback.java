/*
 * Handles the members-of-a-class reply. When flag is true, it builds one map per student with keys
 * id and name, stores the whole list in the caller's map under the requested classId, and sends 1.
 * A false flag sends 100, and a network failure or malformed JSON sends 200.
 */
package cn.selvanor.cloud.paxy.interfaces.classteacher.implement;

import android.os.Handler;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StudentsByClassCallback extends RequestCallBack {

	private final Map studentsMap;
	private final String classId;
	private final Handler handler;

	StudentsByClassCallback(final CTImplement ctImplement,
			final Map studentsMap, final String classId,
			final Handler handler) {
		super();
		this.studentsMap = studentsMap;
		this.classId = classId;
		this.handler = handler;
	}

	@Override
	public void onFailure() {
		handler.sendEmptyMessage(200);
	}

	/**
	 * 网络请求成功
	 */
	@Override
	public void onSuccess(ResponseInfo data) {
		JSONObject json;
		try {
			String result = (String) data.result;
			json = new JSONObject(result);

			if (!"".equals(json)) {
				// getBoolean accepts a JSON boolean or the strings true and false; a numeric flag
				// throws and ends in 200.
				if (json.getBoolean("flag")) {

					JSONArray studentsArray = json.getJSONArray("studentList");
					// Students are collected in a new list and put into studentsMap only after
					// every row parses, so a bad row leaves the map unchanged.
					List<Map<String, String>> students = new ArrayList<Map<String, String>>();
					for (int i = 0; i < studentsArray.length(); i++) {
						JSONObject studentJson = studentsArray.getJSONObject(i);
						Map<String, String> studentMap = new HashMap<String, String>();
						// The server key studentId is stored under id, and studentName under name.
						studentMap.put("id", studentJson.getString("studentId"));
						studentMap.put("name",
								studentJson.getString("studentName"));
						students.add(studentMap);
					}
					// A classId that is already present has its earlier list replaced.
					studentsMap.put(classId, students);
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(100);
				}
			} else {
				// 接口返回空警告
				handler.sendEmptyMessage(200);
			}
		} catch (JSONException e) {
			handler.sendEmptyMessage(200);
			e.printStackTrace();
		}
	}

}
