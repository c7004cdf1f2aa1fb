package cn.selvanor.cloud.common.interfaces.implement;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Like JumpPageCallback, but returns the position given at the request in arg2 next to the flag.
 */
final class JumpPageArgCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	private final Handler handler;
	private final int position;
	final CommonImplement implement;

	JumpPageArgCallback(CommonImplement implement,
			Handler handler, int position) {
		this.implement = implement;
		this.handler = handler;
		this.position = position;

	}

	@Override
	public void onFailure() {
		handler.sendEmptyMessage(110);
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
		try {
			JSONObject jsObj = new JSONObject((String) response.result);
			int flag = jsObj.getInt("flag");
			Message msg = handler.obtainMessage();
			// arg2 carries the chosen account's position so the handler knows which account asked.
			msg.arg2 = this.position;
			msg.what = flag;
			handler.sendMessage(msg);
		} catch (JSONException e) {
			handler.sendEmptyMessage(110);
			e.printStackTrace();
		}
	}
}
