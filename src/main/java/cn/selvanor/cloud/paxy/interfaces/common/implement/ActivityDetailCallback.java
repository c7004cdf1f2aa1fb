/*
 * Reads the activity-detail reply, appends its activity entries to a caller-owned list, and then
 * signals the Handler with the reply's flag. A failed request or bad JSON sends 110 instead.
 */
package cn.selvanor.cloud.paxy.interfaces.common.implement;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.selvanor.cloud.common.util.JsonUtils;

final class ActivityDetailCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	private final Handler handler;
	private final List items;

	ActivityDetailCallback(List items, Handler handler) {
		super();
		this.items = items;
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
			// Only flag 243 reads actInfoList. The list is appended to and never cleared here, so
			// repeated loads add to the entries already present.
			if (flag == 243) {
				JSONArray jsonArray = jsonObject.getJSONArray("actInfoList");
				items.addAll(JsonUtils
						.jsonToList(jsonArray.toString()));
			}
			Message msg = handler.obtainMessage();
			msg.what = flag;
			handler.sendMessage(msg);
		} catch (JSONException e) {
			handler.sendEmptyMessage(110);
			e.printStackTrace();
		}
	}
}
