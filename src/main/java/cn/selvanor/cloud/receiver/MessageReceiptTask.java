package cn.selvanor.cloud.receiver;

import android.content.Context;

import cn.selvanor.cloud.common.util.PrefsHelper;

import com.a.a.d.b.b_2;
import com.a.a.d.e;
import com.a.a.g;

/**
 * Sends a GET receipt for one push message id, marked "android", to the URL stored as
 * jpushReceiptUrl in "user_login_info".
 */
final class MessageReceiptTask implements Runnable {

	final MyPushReceiver receiver;
	private Context     context;
	private PrefsHelper prefs;
	private e           params;
	private String      messageId;
	private g     httpClient;

	MessageReceiptTask(MyPushReceiver receiver, String messageId, Context context) {
		this.receiver = receiver;
		this.messageId = messageId;
		this.context = context;
		prefs = new PrefsHelper(context, "user_login_info");
		params = new e();
		httpClient = new g();
	}
	@Override
	public final void run() {
		params.a("oper", "jpushReceipt");
		params.a("messageId", messageId);
		params.a("mark", "android");
		String jpushReceiptUrl = prefs.getString("jpushReceiptUrl");
		httpClient.a(b_2.GET, jpushReceiptUrl, params, new ReceiptCallback(this));
	}
}
