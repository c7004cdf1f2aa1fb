/*
 * Reports the reply to a saveChildAsk request by posting its integer flag to the Handler
 * unchanged, without copying any data. Transport failure, a non-JSON body or a missing flag all
 * post 110.
 */
package cn.selvanor.cloud.paxy.interfaces.parent.implement;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

final class SaveCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	final ParentImplement parent;
	private final Handler handler;

	SaveCallback(ParentImplement parentImplement, Handler handler) {
		this.parent = parentImplement;
		this.handler = handler;
	}

	@Override
	public final void onFailure() {
		this.handler.sendEmptyMessage(110);
	}

	@Override
	public final void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
		try {
			JSONObject jsonData = new JSONObject((String) response.result);
			int _flag = jsonData.getInt("flag");
			this.handler.sendEmptyMessage(_flag);
		} catch (JSONException exception) {
			this.handler.sendEmptyMessage(110);
			exception.printStackTrace();
		}
	}
}
