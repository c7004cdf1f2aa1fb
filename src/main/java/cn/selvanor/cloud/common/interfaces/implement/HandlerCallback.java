package cn.selvanor.cloud.common.interfaces.implement;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes the reply flag (feedback submission) to the handler; failure or bad JSON sends 110.
 */
final class HandlerCallback extends com.a.a.d.a.d {
	private final Handler handler;
	final CommonImplement implement;

	HandlerCallback(CommonImplement paramCommonImplement,
			Handler paramHandler) {
		this.implement = paramCommonImplement;
		this.handler = paramHandler;
	}

	@Override
	public void a() {
		handler.sendEmptyMessage(110);
	}

	@Override
	public void a(com.a.a.d.g response) {
		try {
			JSONObject jsObj = new JSONObject((String) response.a);
			int flag = jsObj.getInt("flag");
			handler.sendEmptyMessage(flag);
		} catch (JSONException e) {
			handler.sendEmptyMessage(110);
			e.printStackTrace();
		}
	}

}
