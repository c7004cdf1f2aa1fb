/*
 * Parses the response body as a JSON object and sends its "flag" value to the Handler as an empty
 * message. Failure of the request and any JSONException both send 110, which the receiver can't
 * tell apart from a server flag of 110.
 */
package cn.selvanor.cloud.paxy.interfaces.schoolmanager.implement;

import android.os.Handler;

import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class FlagStatusCallback extends RequestCallBack {
	private final Handler handler;
	final SMImplement owner;

	FlagStatusCallback(SMImplement schoolImplement, Handler handler) {
		owner = schoolImplement;
		this.handler = handler;
	}

	@Override
	public final void onFailure() {
		handler.sendEmptyMessage(110);
	}

	@Override
	public final void onSuccess(ResponseInfo response) {
		try {
			JSONObject responseObject = new JSONObject((String) response.result);
			int flag = responseObject.getInt("flag");
			handler.sendEmptyMessage(flag);
		} catch (JSONException jsonexception) {
			handler.sendEmptyMessage(110);
			jsonexception.printStackTrace();
		}
	}

}
