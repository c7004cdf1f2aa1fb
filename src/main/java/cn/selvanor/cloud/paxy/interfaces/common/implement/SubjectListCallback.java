/*
 * Turns the subjectMap object of a flag-146 reply into one map per subject in the caller's list,
 * then signals the Handler with the flag. A failed request or bad JSON sends 110.
 */
package cn.selvanor.cloud.paxy.interfaces.common.implement;

import android.os.Handler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class SubjectListCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	private final Handler handler;
	private final List subjectList;

	SubjectListCallback(List subjectList, Handler handler) {
		super();
		this.subjectList = subjectList;
		this.handler = handler;
	}

	@Override
	public void onFailure() {
		handler.sendEmptyMessage(110);
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseData) {

		try {
			JSONObject jsonObject = new JSONObject((String) responseData.result);
			int flag = jsonObject.getInt("flag");
			if (flag == 146) {
				JSONObject subjectMap = jsonObject.getJSONObject("subjectMap");
				// Each key is stored as subjectId and its string value as subjectName, so
				// {"7":"Art"} becomes subjectId "7" with subjectName "Art". Entries are appended
				// and the list is never cleared here.
				for (Iterator<String> it = subjectMap.keys(); it.hasNext();) {
					String key = it.next();
					Map map = new HashMap();
					map.put("subjectId", key);
					map.put("subjectName", subjectMap.getString(key));
					subjectList.add(map);
				}
			}
			handler.sendEmptyMessage(flag);
		} catch (JSONException e) {
			handler.sendEmptyMessage(110);
			e.printStackTrace();
		}
	}
}
