/*
 * Parses the getSubsByClassId reply: on flag 175 the courseList rows, converted by
 * JsonUtils.jsonToList, are appended to the caller's list and the flag is posted to the Handler.
 * Nothing clears the list, so calling loadSubjects twice with the same list repeats its rows.
 * Transport failure and JSON errors post 110.
 */
package cn.selvanor.cloud.paxy.interfaces.parent.implement;

import android.os.Handler;

import cn.selvanor.cloud.common.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SubjectListCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	final ParentImplement parent;
	private final List subjects;
	private final Handler handler;

	SubjectListCallback(ParentImplement parentImplement, List list,
			Handler handler) {
		parent = parentImplement;
		subjects = list;
		this.handler = handler;
	}

	@Override
	public final void onFailure() {
		handler.sendEmptyMessage(110);
	}

	@Override
	public final void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
		try {
			JSONObject jsonData = new JSONObject((String) response.result);
			if (!"".equals(jsonData)) {
				int _flag = jsonData.getInt("flag");
				if (_flag == 175) {
					JSONArray jsonArray = jsonData.getJSONArray("courseList");
					subjects.addAll(JsonUtils.jsonToList(jsonArray.toString()));
				}
				handler.sendEmptyMessage(_flag);
			} else {
				handler.sendEmptyMessage(110);
			}
		} catch (JSONException exception) {
			handler.sendEmptyMessage(110);
			exception.printStackTrace();
		}
	}
}
