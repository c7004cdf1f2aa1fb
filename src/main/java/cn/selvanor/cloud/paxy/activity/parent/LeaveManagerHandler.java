/*
 * Turns leave submission result codes into feedback on the leave form: a toast for codes 110, 171
 * and 172, or a session-expired notice for code 1; every message, even an unknown code, hides the
 * loading indicator.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;

final class LeaveManagerHandler extends Handler {
	LeaveManagerHandler(final ParentLeaveManager activity) {
		manager = activity;
	}

	@Override
	public final void handleMessage(final Message message) {
		switch (message.what) {
		case 110:
			manager.showToast(manager.context.getResources().getString(
					R.string.submit_failure));
			break;
		case 171:
			manager.showToast(manager.getResources().getString(R.string.submit_success));
			// Only success clears the reason, so after a failure the user can resubmit without
			// retyping.
			manager.reasonEdit.setText("");
			break;
		case 1:
			manager.showSessionExpired(manager.context);
			break;
		case 172:
			manager.showToast(manager.context.getResources().getString(
					R.string.add_one_leave));
			break;
		default:
			break;
		}
		manager.hideLoading();
		super.handleMessage(message);
	}

	private final ParentLeaveManager manager;
}
