/*
 * Forwards the add-homework reply's integer flag to the Handler as the message code. A failed
 * request and an unparseable reply both send 150, unlike the 110 that most neighbouring callbacks
 * use.
 */
package cn.selvanor.cloud.paxy.interfaces.common.implement;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

final class AddHomeworkCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	private final Handler handler;

	AddHomeworkCallback(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void onFailure() {
		handler.sendEmptyMessage(150);
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseData) {

		try {
			JSONObject jsonObject = new JSONObject((String) responseData.result);
			int flag = jsonObject.getInt("flag");
			handler.sendEmptyMessage(flag);

		} catch (JSONException e) {
			handler.sendEmptyMessage(150);
			e.printStackTrace();
		}
	}
}
