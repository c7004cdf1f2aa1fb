package cn.selvanor.cloud.paxy.interfaces.classteacher.implement;

import com.a.a.d.a.d;
import com.a.a.d.g;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 不需要回调数据的请求回调
 */
final class CTEmptyCallback extends d {

	CTEmptyCallback(CTImplement ctImplement) {
		super();
	}

	public void a() {
	}

	@Override
	public void a(g data) {
		try {
			// Parsing only checks that the body is JSON; the result is discarded and failures are
			// silent.
			new JSONObject((String) data.a);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
