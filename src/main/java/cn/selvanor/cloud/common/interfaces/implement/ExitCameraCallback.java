/*
 * Receives the reply of CommonImplement.exitCamera. It only checks that the body parses as JSON,
 * prints the stack trace if it does not, and sends nothing back to any caller.
 */
package cn.selvanor.cloud.common.interfaces.implement;

import org.json.JSONException;
import org.json.JSONObject;

final class ExitCameraCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	final CommonImplement implement;
	ExitCameraCallback(CommonImplement implement) {
		this.implement = implement;
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
		try {
			@SuppressWarnings("unused")
			JSONObject jsObj = new JSONObject((String) response.result);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
