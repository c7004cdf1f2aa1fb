/*
 * Loads class entries from the tjClassList array into the caller's list, then signals the Handler
 * with the reply's flag. A failed request or bad JSON sends 110.
 */
package cn.selvanor.cloud.paxy.interfaces.common.implement;

import android.os.Handler;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.selvanor.cloud.common.util.JsonUtils;

final class RecommendedClassCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	private final Handler handler;
	private final List classList;

	RecommendedClassCallback(List classList, Handler handler) {
		super();
		this.classList = classList;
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
			// Both 222 and 261 read tjClassList, and matching replies append rather than replace.
			// Any other flag is forwarded without touching the list.
			if (flag == 222||flag==261) {
				JSONArray mJsonArray = jsonObject
						.getJSONArray("tjClassList");
				classList.addAll(JsonUtils
						.jsonToList(mJsonArray.toString()));
			}
			handler.sendEmptyMessage(flag);

		} catch (JSONException e) {
			handler.sendEmptyMessage(110);
			e.printStackTrace();
		}
	}
}
