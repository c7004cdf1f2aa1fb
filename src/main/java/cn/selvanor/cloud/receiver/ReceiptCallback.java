package cn.selvanor.cloud.receiver;

import com.a.a.d.a.d;
import com.a.a.d.g;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the receipt response as JSON and reads its flag; parse failures are only printed.
 */
final class ReceiptCallback extends d {

	final MessageReceiptTask task;

	ReceiptCallback(MessageReceiptTask task) {
		this.task = task;
	}

	@Override
	public final void a() {
	}

	@Override
	public final void a(g responseInfo) {
		try {
			JSONObject jsonObject = new JSONObject((String) responseInfo.a);
			jsonObject.getInt("flag");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
