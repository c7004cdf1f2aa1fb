package cn.selvanor.cloud.paxy.interfaces.common.implement;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards "flag" on success and 110 on a failed request. If parsing fails, no message is sent at
 * all.
 */
final class ItemActionCallback extends com.a.a.d.a.d {
	private final Handler handler;

	ItemActionCallback(Handler handler) {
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
			e.printStackTrace();
		}
	}
}
