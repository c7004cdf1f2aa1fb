package cn.selvanor.cloud.paxy.activity.parent;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;

/**
 * Routes the ask-a-question results: the recipient list (108) and the sent question (111, or 105
 * when the request failed).
 */
final class ParentOnlineQuizHandler extends Handler {

	final ParentOnlineQuiz activity;

	ParentOnlineQuizHandler(ParentOnlineQuiz quiz) {
		activity = quiz;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Code 1 means the session expired. The loading state is dropped before the expiry notice.
		case 1:
			activity.hideLoading();
			activity.showSessionExpired(activity.context);
			break;

		case 108:
			activity.hideLoading();
			// whoList is filled now, so the spinner can show the recipients.
			activity.bindWhoAdapter();
			// dataLoaded is set only on 108, so after a 110 failure it keeps its old value and the
			// submit item stays as before.
			activity.dataLoaded = true;
			break;

		// 110 means the recipient list could not be fetched.
		case 110:
			activity.hideLoading();
			activity.showToast(activity.getResources().getString(R.string.obtain_failure));
			break;

		case 105:
			activity.hideLoading();
			activity.showToast(activity.getResources().getString(R.string.submit_failure));
			break;

		case 111:
			activity.hideLoading();
			activity.showToast(activity.getResources().getString(R.string.submit_success));
			// The question was sent, so the form is emptied for the next one.
			activity.titleEditText.setText("");
			activity.contentEditText.setText("");
			activity.hideKeyboard(activity.contentEditText);
			break;

		default:
			break;
		}
		// The menu is rebuilt after every message, so the submit item appears once data has loaded.
		activity.supportInvalidateOptionsMenu();
		super.handleMessage(msg);
	}

}
