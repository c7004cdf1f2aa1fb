/*
 * Parses the getAskSum reply into six counts stored on the issuing ParentImplement, then posts the
 * reply's flag to the caller's Handler as the message code. Counts are written only when the flag
 * is 113; transport failure and malformed JSON both post 110.
 */
package cn.selvanor.cloud.paxy.interfaces.parent.implement;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

final class AskCountCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	final ParentImplement parent;
	private final Handler handler;

	AskCountCallback(ParentImplement parentImplement, Handler handler) {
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
			if (_flag == 113) {
				// A new array replaces the old one before any count is read, so if a later key is
				// missing the catch posts 110 while askCounts holds zeros from that key on.
				this.parent.askCounts = new int[6];
				this.parent.askCounts[0] = jsonData.getInt("teacherAskCount");
				this.parent.askCounts[1] = jsonData.getInt("parentAskCount");
				this.parent.askCounts[2] = jsonData.getInt("otherParentAskCount");
				this.parent.askCounts[3] = jsonData.getInt("mySolvingAskCount");
				this.parent.askCounts[4] = jsonData.getInt("parentSolvingAskCount");
				this.parent.askCounts[5] = jsonData.getInt("evaluateAskCount");
			}
			this.handler.sendEmptyMessage(_flag);
		} catch (JSONException exception) {
			this.handler.sendEmptyMessage(110);
			exception.printStackTrace();
		}
	}

}
