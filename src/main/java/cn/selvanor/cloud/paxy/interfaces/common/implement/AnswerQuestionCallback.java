/*
 * Forwards the answer-posting reply's integer flag to the Handler as the message code. onFailure
 * does nothing, and a parse error only prints the trace, so neither case sends a message.
 */
package cn.selvanor.cloud.paxy.interfaces.common.implement;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

final class AnswerQuestionCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	private final Handler handler;

	AnswerQuestionCallback(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseData) {

		try {
			JSONObject jsonObject = new JSONObject(
					(String) responseData.result);
			if (!"".equals(jsonObject)) {
				int flag = jsonObject.getInt("flag");
				handler.sendEmptyMessage(flag);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
