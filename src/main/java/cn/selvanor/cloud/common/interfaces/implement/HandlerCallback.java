package cn.selvanor.cloud.common.interfaces.implement;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes the reply flag (feedback submission) to the handler; failure or bad JSON sends 110.
 */
final class HandlerCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	private final Handler handler;
	final CommonImplement implement;

	HandlerCallback(CommonImplement implement,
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
