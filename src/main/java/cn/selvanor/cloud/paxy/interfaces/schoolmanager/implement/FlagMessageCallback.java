/*
 * Forwards the integer "flag" from a JSON response body to the Handler as the what of an empty
 * message, so the receiver sees the server's code unchanged. A transport failure, a body that
 * isn't JSON, or a missing flag sends 110 instead.
 */
package cn.selvanor.cloud.paxy.interfaces.schoolmanager.implement;

import android.os.Handler;

import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class FlagMessageCallback extends RequestCallBack {

	private final Handler handler;
	final SMImplement owner;

	FlagMessageCallback(SMImplement schoolImplement, Handler handler) {
		owner = schoolImplement;
		this.handler = handler;
	}

	@Override
	public final void onFailure() {
		handler.sendEmptyMessage(110);
	}

	@Override
	public final void onSuccess(ResponseInfo responseData) {
		try {
			int flag = (new JSONObject((String) responseData.result))
					.getInt("flag");
			handler.sendEmptyMessage(flag);
		} catch (JSONException jsonexception) {
			handler.sendEmptyMessage(110);
			jsonexception.printStackTrace();
		}
	}

}
