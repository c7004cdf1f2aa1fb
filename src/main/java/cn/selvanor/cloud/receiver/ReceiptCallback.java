/*
 * Handles the reply to the receipt request: onFailure does nothing, and onSuccess parses the
 * response body as JSON and reads its flag.
 */
package cn.selvanor.cloud.receiver;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class ReceiptCallback extends RequestCallBack {

	final MessageReceiptTask task;

	ReceiptCallback(MessageReceiptTask task) {
		this.task = task;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(ResponseInfo responseInfo) {
		try {
			// The cast expects the response result to be a String.
			JSONObject jsonObject = new JSONObject((String) responseInfo.result);
			// getInt throws JSONException if flag is absent or not numeric, and the catch only
			// prints it.
			jsonObject.getInt("flag");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
