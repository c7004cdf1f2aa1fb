/*
 * Reports the result of posting a notice: the reply's integer flag goes to the Handler as the
 * message code, and a failed request sends 1.
 */
package cn.selvanor.cloud.paxy.interfaces.common.implement;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

final class AddCallBoardCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	private final Handler handler;

	AddCallBoardCallback(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void onFailure() {
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseData) {

		try {
			JSONObject jsonObject = new JSONObject((String) responseData.result);
			int flag = jsonObject.getInt("flag");
			handler.sendEmptyMessage(flag);
		} catch (JSONException e) {
			// If the body is not JSON or has no flag, only the stack trace is printed and the
			// Handler gets no message.
			e.printStackTrace();
		}
	}
}
