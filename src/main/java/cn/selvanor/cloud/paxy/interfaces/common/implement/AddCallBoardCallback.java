package cn.selvanor.cloud.paxy.interfaces.common.implement;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A failed request sends 1. A JSON error sends nothing.
 */
final class AddCallBoardCallback extends com.a.a.d.a.d {
	private final Handler handler;

	AddCallBoardCallback(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void a() {
		handler.sendEmptyMessage(1);
	}

	@Override
	public void a(com.a.a.d.g responseData) {

		try {
			JSONObject jsonObject = new JSONObject((String) responseData.a);
			int flag = jsonObject.getInt("flag");
			handler.sendEmptyMessage(flag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
