package cn.selvanor.cloud.paxy.interfaces.common.implement;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards the server's "flag" to the Handler. A failed request or a parse error sends 110.
 */
final class SendMessageCallback extends com.a.a.d.a.d {
	private final Handler handler;

	SendMessageCallback(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void a() {
		handler.sendEmptyMessage(110);
	}

	@Override
	public void a(com.a.a.d.g responseData) {
		try {
			JSONObject jsonObject = new JSONObject((String) responseData.a);
			int flag = jsonObject.getInt("flag");

			handler.sendEmptyMessage(flag);

		} catch (JSONException e) {
			handler.sendEmptyMessage(110);
			e.printStackTrace();
		}
	}
}
