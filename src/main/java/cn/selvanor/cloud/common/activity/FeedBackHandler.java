/*
 * Handles feedback submission results. Each known code hides the loading indicator and the content
 * field's keyboard. Code 1 shows the session-expired prompt and 110 a failure message. Code 159
 * shows a success toast and clears both inputs. Other codes are ignored.
 */
package cn.selvanor.cloud.common.activity;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;

final class FeedBackHandler extends Handler {
	final FeedBackActivity feedBackActivity;

	FeedBackHandler(FeedBackActivity feedBackActivity) {
		this.feedBackActivity = feedBackActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			feedBackActivity.hideLoading();
			feedBackActivity.showSessionExpired(feedBackActivity.context);
			feedBackActivity.hideKeyboard(feedBackActivity.contentInput);
			break;
		case 110:
			feedBackActivity.hideLoading();
			feedBackActivity.showToast(feedBackActivity.getResources()
					.getString(R.string.obtain_failure));
			feedBackActivity.hideKeyboard(feedBackActivity.contentInput);
			break;
		case 159:
			feedBackActivity.hideLoading();
			feedBackActivity.showToast("反馈成功!");
			feedBackActivity.contactInput.setText("");
			feedBackActivity.contentInput.setText("");
			feedBackActivity.hideKeyboard(feedBackActivity.contentInput);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
