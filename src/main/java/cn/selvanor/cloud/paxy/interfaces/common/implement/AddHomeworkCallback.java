package cn.selvanor.cloud.paxy.interfaces.common.implement;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This callback uses 150 for both a failed request and an unparseable reply.
 */
final class AddHomeworkCallback extends com.a.a.d.a.d {
	private final Handler handler;

	AddHomeworkCallback(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void a() {
		handler.sendEmptyMessage(150);
	}

	@Override
	public void a(com.a.a.d.g responseData) {

		try {
			JSONObject jsonObject = new JSONObject((String) responseData.a);
			int flag = jsonObject.getInt("flag");
			handler.sendEmptyMessage(flag);

		} catch (JSONException e) {
			handler.sendEmptyMessage(150);
			e.printStackTrace();
		}
	}
}
