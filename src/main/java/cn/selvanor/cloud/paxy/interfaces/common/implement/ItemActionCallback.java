/*
 * Forwards the item-state reply's integer flag to the Handler as the message code. A failed
 * request sends 110, while a parse error only prints the trace and sends nothing.
 */
package cn.selvanor.cloud.paxy.interfaces.common.implement;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

final class ItemActionCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	private final Handler handler;

	ItemActionCallback(Handler handler) {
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
			e.printStackTrace();
		}
	}
}
