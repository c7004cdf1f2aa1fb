/*
 * Reports the receipt of one pushed notification. run adds the oper, messageId and mark parameters
 * and sends them as a GET through HttpUtils to the URL stored under jpushReceiptUrl in the
 * user_login_info preferences. The reply goes to ReceiptCallback, which gets a reference back to
 * this task.
 */
package cn.selvanor.cloud.receiver;

import android.content.Context;

import cn.selvanor.cloud.common.util.PrefsHelper;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.HttpUtils;

final class MessageReceiptTask implements Runnable {

	final MyPushReceiver receiver;
	private Context     context;
	private PrefsHelper prefs;
	private RequestParams           params;
	private String      messageId;
	private HttpUtils     httpClient;

	MessageReceiptTask(MyPushReceiver receiver, String messageId, Context context) {
		this.receiver = receiver;
		this.messageId = messageId;
		this.context = context;
		prefs = new PrefsHelper(context, "user_login_info");
		params = new RequestParams();
		httpClient = new HttpUtils();
	}
	@Override
	public final void run() {
		params.addBodyParameter("oper", "jpushReceipt");
		params.addBodyParameter("messageId", messageId);
		params.addBodyParameter("mark", "android");
		// The URL is read when run executes, not in the constructor, so it reflects the
		// preferences at send time.
		String jpushReceiptUrl = prefs.getString("jpushReceiptUrl");
		httpClient.send(HttpMethod.GET, jpushReceiptUrl, params, new ReceiptCallback(this));
	}
}
