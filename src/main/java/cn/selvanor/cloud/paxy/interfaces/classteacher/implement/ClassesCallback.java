/*
 * Turns the reply to the class list request into one map per class, with keys classId and
 * showName, and appends it to the caller's list. It then signals the Handler: 0 after the list is
 * filled, 100 when the flag rejects the reply, and 200 on network failure or malformed JSON.
 */
package cn.selvanor.cloud.paxy.interfaces.classteacher.implement;

import android.os.Handler;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class ClassesCallback extends RequestCallBack {
	private final List results;
	private final Handler handler;

	ClassesCallback(final CTImplement ctImplement,
			final List results, final Handler handler) {
		super();
		this.results = results;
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
		try {
			String result = (String) data.result;
			JSONObject json = new JSONObject(result);
			// The flag is a boolean (true yields code 0, false 100), or the int form the shared
			// screens read for the same oper (140 classes, 141 none), which the server sends.
			if (json.optBoolean("flag") || json.optInt("flag") == 140) {
				JSONObject classesMap = json.getJSONObject("classesMap");
				// Each key of classesMap is a class id and its value is the display name. For
				// example, {"12":"A"} adds classId 12 with showName A.
				Iterator<String> keys = classesMap.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					Map<String, String> classmap = new HashMap<String, String>();
					classmap.put("classId", key);
					classmap.put("showName", classesMap.getString(key));
					// Entries are appended without clearing results, so a second call into the
					// same list adds the classes again.
					results.add(classmap);
				}
				handler.sendEmptyMessage(0);
			} else {
				handler.sendEmptyMessage(100);
			}
		} catch (JSONException e) {
			// A missing classesMap, or a key whose value cannot be read as a string, lands here
			// after any classes already read were added.
			handler.sendEmptyMessage(200);
			e.printStackTrace();
		}
	}
}
