package cn.selvanor.cloud.common.interfaces.implement;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The exit request gets no reply handling: failures are ignored and a reply is only parsed.
 */
final class ExitCameraCallback extends com.a.a.d.a.d {
	final CommonImplement implement;
	ExitCameraCallback(CommonImplement paramCommonImplement) {
		this.implement = paramCommonImplement;
	}

	@Override
	public void a() {
	}

	@Override
	public void a(com.a.a.d.g response) {
		try {
			// Parsed only to log a bad body; the result is not used.
			@SuppressWarnings("unused")
			JSONObject jsObj = new JSONObject((String) response.a);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
