package cn.selvanor.cloud.paxy.interfaces.schoolmanager.implement;

import android.os.Handler;

import com.a.a.d.g;
import com.a.a.d.a.d;

import org.json.JSONException;
import org.json.JSONObject;

final class FlagReplyCallback extends d {

	private final Handler handler;
	final SMImplement owner;

	FlagReplyCallback(SMImplement schoolImplement, Handler handler) {
		this.owner = schoolImplement;
		this.handler = handler;
	}

	@Override
	public final void a() {
		this.handler.sendEmptyMessage(110);
	}

	@Override
	public final void a(g responseData) {
		try {
			int flag = (new JSONObject((String) responseData.a))
					.getInt("flag");
			this.handler.sendEmptyMessage(flag);
		} catch (JSONException jsonexception) {
			this.handler.sendEmptyMessage(110);
			jsonexception.printStackTrace();
		}
	}

}
