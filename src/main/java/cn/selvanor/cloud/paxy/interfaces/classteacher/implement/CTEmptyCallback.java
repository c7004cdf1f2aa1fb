/*
 * Handles replies to requests whose result the caller does not need. A failure is ignored, and a
 * success only parses the body as JSON, printing a stack trace if the body is not valid JSON.
 */
package cn.selvanor.cloud.paxy.interfaces.classteacher.implement;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 不需要回调数据的请求回调
 */
final class CTEmptyCallback extends RequestCallBack {

	CTEmptyCallback(CTImplement ctImplement) {
		super();
	}

	public void onFailure() {
	}

	@Override
	public void onSuccess(ResponseInfo data) {
		try {
			new JSONObject((String) data.result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
