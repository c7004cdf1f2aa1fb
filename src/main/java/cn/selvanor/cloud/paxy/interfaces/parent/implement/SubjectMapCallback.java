/*
 * Turns the subjectMap object of the getSubMaterials reply into a list of maps, one per key, with
 * the key under id and its value under subject, then posts the flag to the Handler. Rows are added
 * only on flag 134 and are appended without clearing. Transport failure and JSON errors post 110.
 */
package cn.selvanor.cloud.paxy.interfaces.parent.implement;

import android.os.Handler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class SubjectMapCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	final ParentImplement parent;
	private final List subjects;
	private final Handler handler;

	SubjectMapCallback(ParentImplement parentImplement, List list,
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
				if (_flag == 134) {
					JSONObject subObj = jsonData.getJSONObject("subjectMap");
					Iterator iterator = subObj.keys();
					while (iterator.hasNext()) {
						Map map = new HashMap();
						String key = (String) iterator.next();
						map.put("id", key);
						// getString turns a numeric value into text, so a value 12 is stored as
						// "12".
						map.put("subject", subObj.getString(key));
						subjects.add(map);
					}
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
