/*
 * Send button handler that stores the trimmed text in activity.message. If the text is non-empty,
 * it shows loading and sends the text to recipientId through commonApi with a tab and a bracketed
 * signature appended. SendMessageHandler reports the result later.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.annotation.SuppressLint;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

final class SendMessageClickListener implements OnMenuItemClickListener{
	SendMessageClickListener(SendMessage activity){
		this.activity = activity;
	}
	
	final SendMessage activity;
	
	@SuppressLint("SimpleDateFormat")
	public boolean onMenuItemClick(MenuItem item) {
		activity.message = activity.contentEdit.getText().toString().trim();
		if ("".equals(activity.message)){
			activity.showToast("请输入短信内容!");
		} else {
			activity.showLoading();
			// The signature is the user's name followed by the first prefixIndex characters of
			// sourceText, so prefixIndex must lie within sourceText's length.
			activity.commonApi.sendMessage(activity.handler, activity.message + "\t【" +
					activity.app.user.userName + activity.sourceText.substring(0, activity.prefixIndex) + "】", activity.recipientId);
			activity.hideKeyboard(activity.contentEdit);
		}
		return false;
	}
}
