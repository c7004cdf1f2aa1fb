/*
 * Reports the reply to a submitChildAsk request by posting its flag to the Handler. Transport
 * failure posts 105 rather than the 110 the other callbacks use.
 */
package cn.selvanor.cloud.paxy.interfaces.parent.implement;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

final class SubmitAskCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	final ParentImplement parent;
	private final Handler handler;

	SubmitAskCallback(ParentImplement parentImplement, Handler handler) {
		this.parent = parentImplement;
		this.handler = handler;
	}

	@Override
	public final void onFailure() {
		this.handler.sendEmptyMessage(105);
	}

	@Override
	public final void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
		try {
			JSONObject jsonData = new JSONObject((String) response.result);
			int _flag = jsonData.getInt("flag");
			this.handler.sendEmptyMessage(_flag);
		} catch (JSONException exception) {
			exception.printStackTrace();
		}
	}

}
