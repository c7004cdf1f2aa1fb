/*
 * Parses the getTeacherInfo reply into AskObject entries appended to the caller's list, then posts
 * the flag to the Handler. Each teList element supplies key, sex, course and a value that becomes
 * the name. Entries are added only on flag 108, without clearing the list. Transport failure and
 * JSON errors post 110.
 */
package cn.selvanor.cloud.paxy.interfaces.parent.implement;

import android.os.Handler;

import cn.selvanor.cloud.paxy.bean.AskObject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TeacherInfoCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	final ParentImplement parent;
	private final List teachers;
	private final Handler handler;

	TeacherInfoCallback(ParentImplement parentImplement,
			List list, Handler handler) {
		this.parent = parentImplement;
		this.teachers = list;
		this.handler = handler;
	}

	@Override
	public final void onFailure() {
		this.handler.sendEmptyMessage(110);
	}

	@Override
	public final void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
		try {
			JSONObject jsonData = new JSONObject((String) response.result);
			int _flag = jsonData.getInt("flag");
			// teList is fetched before the flag is checked, so a reply lacking it posts 110
			// whatever its flag.
			JSONArray jsonArray = jsonData.getJSONArray("teList");
			if (_flag == 108) {
				for (int i = 0; i < jsonArray.length(); i++) {
					AskObject obj = new AskObject();
					obj.key = jsonArray.getJSONObject(i).getString("key");
					obj.sex = jsonArray.getJSONObject(i).getString("sex");
					obj.name = jsonArray.getJSONObject(i).getString("value");
					obj.subject = jsonArray.getJSONObject(i).getString("course");
					this.teachers.add(obj);
				}
			}
			this.handler.sendEmptyMessage(_flag);
		} catch (JSONException exception) {
			this.handler.sendEmptyMessage(110);
			exception.printStackTrace();
		}
	}
}
