/*
 * Handles the reply of CommonImplement.modifyPassword by sending the server's flag to the Handler
 * as an empty message. A failed request or a reply without an integer flag sends 110.
 */
package cn.selvanor.cloud.common.interfaces.implement;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

final class ModifyPasswordCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	private final Handler handler;
	final CommonImplement implement;

	ModifyPasswordCallback(CommonImplement implement,
			Handler handler) {
		this.implement = implement;
		this.handler = handler;

	}

	@Override
	public void onFailure() {
		handler.sendEmptyMessage(110);

	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
		try {
			JSONObject jsonObj = new JSONObject((String) responseInfo.result);
			int flag = jsonObj.getInt("flag");
			handler.sendEmptyMessage(flag);
		} catch (JSONException e) {
			handler.sendEmptyMessage(110);
			e.printStackTrace();
		}

	}

}
