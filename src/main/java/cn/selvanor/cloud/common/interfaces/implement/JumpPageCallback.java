/*
 * Handles the reply of CommonImplement.jumpPage by forwarding the server's flag to the Handler as
 * an empty message. A failed request or a body without an integer flag sends 110 instead.
 */
package cn.selvanor.cloud.common.interfaces.implement;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

final class JumpPageCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	private final Handler handler;
	final CommonImplement implement;

	JumpPageCallback(CommonImplement implement,
			Handler handler) {
		this.implement = implement;
		this.handler = handler;

	}

	@Override
	public void onFailure() {
		handler.sendEmptyMessage(110);
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
		try {
			JSONObject jsObj = new JSONObject((String) response.result);
			int flag = jsObj.getInt("flag");
			handler.sendEmptyMessage(flag);
		} catch (JSONException e) {
			handler.sendEmptyMessage(110);
			e.printStackTrace();
		}

	}

}
