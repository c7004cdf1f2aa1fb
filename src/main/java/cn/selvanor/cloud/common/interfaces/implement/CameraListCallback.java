/*
 * Handles the camera list reply requested by CommonImplement.getCameraList. It appends the
 * terminalList entries to the caller's list, then sends the server flag to the caller's Handler,
 * or 110 when the request or the parsing fails.
 */
package cn.selvanor.cloud.common.interfaces.implement;

import android.os.Handler;

import cn.selvanor.cloud.common.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CameraListCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	private final List list;
	private final Handler handler;
	final CommonImplement implement;

	CameraListCallback(CommonImplement implement,
			List list, Handler handler) {
		this.implement = implement;
		this.list = list;
		this.handler = handler;

	}

	@Override
	public void onFailure() {
		handler.sendEmptyMessage(110);

	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
		try {
			JSONObject jsonObj = new JSONObject((String) response.result);
			int flag = jsonObj.getInt("flag");
			// Only flag 263 fills the list. Entries are appended to whatever the list already
			// holds, so a second successful reply adds them again.
			if (flag == 263) {
				JSONArray js;
				js = jsonObj.getJSONArray("terminalList");
				list.addAll(JsonUtils.jsonToList(js.toString()));
			}
			handler.sendEmptyMessage(flag);
		} catch (JSONException e) {
			handler.sendEmptyMessage(110);
			e.printStackTrace();
		}

	}

}
