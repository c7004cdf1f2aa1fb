/*
 * Forwards the edit-answer reply's integer flag to the Handler as the message code. A failed
 * request, or a reply that is not JSON or has no flag, sends 110.
 */
package cn.selvanor.cloud.paxy.interfaces.common.implement;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

final class EditAnswerCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	private final Handler handler;

	EditAnswerCallback(Handler handler) {
		super();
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
			handler.sendEmptyMessage(flag);
		} catch (JSONException e) {
			handler.sendEmptyMessage(110);
			e.printStackTrace();
		}
	}
}
