/*
 * Relays a reply's integer "flag" to the Handler as an empty message whose what is that flag. When
 * the request fails, or the body can't be parsed or lacks the flag, the Handler gets 110 instead,
 * so a server flag of 110 reads the same as a failure.
 */
package cn.selvanor.cloud.paxy.interfaces.schoolmanager.implement;

import android.os.Handler;

import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class FlagReplyCallback extends RequestCallBack {

	private final Handler handler;
	final SMImplement owner;

	FlagReplyCallback(SMImplement schoolImplement, Handler handler) {
		this.owner = schoolImplement;
		this.handler = handler;
	}

	@Override
	public final void onFailure() {
		this.handler.sendEmptyMessage(110);
	}

	@Override
	public final void onSuccess(ResponseInfo responseData) {
		try {
			int flag = (new JSONObject((String) responseData.result))
					.getInt("flag");
			this.handler.sendEmptyMessage(flag);
		} catch (JSONException jsonexception) {
			this.handler.sendEmptyMessage(110);
			jsonexception.printStackTrace();
		}
	}

}
