/*
 * Routes the loading screen onward from login results. Every message first builds a PaxyMain
 * intent, which carries notifyType when the launch came from a notification. Success stores the
 * account and password on the shared user before opening the main screen and finishing. Code 110
 * shows a relogin toast and opens the login screen.
 */
package cn.selvanor.cloud.common.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;

final class LoadingHandler extends Handler {
	final LoadingActivity loadingActivity;

	LoadingHandler(LoadingActivity loadingActivity) {
		this.loadingActivity = loadingActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Intent intent = new Intent(this.loadingActivity.context,
				PaxyMain.class);
		// The null check covers an activity intent that was never set. Only notification launches
		// forward notifyType.
		if (this.loadingActivity.intent != null && this.loadingActivity.intent.getBooleanExtra("isNotify", false)) {
			intent.putExtra("notifyType", this.loadingActivity.intent.getStringExtra("notifyType"));
		}
		switch (msg.what) {
		case 99:
			this.loadingActivity.hideLoading();
			this.loadingActivity.app.user.userAcount = this.loadingActivity.account;
			this.loadingActivity.app.user.password = this.loadingActivity.password;
			this.loadingActivity.startActivity(intent);
			this.loadingActivity.finish();
			break;
		case 110:
			this.loadingActivity.hideLoading();
			this.loadingActivity.showToast(this.loadingActivity.getResources()
					.getString(R.string.user_relogin));
			this.loadingActivity
					.startActivity(this.loadingActivity.loginIntent);
			this.loadingActivity.finish();
			break;
		case 100:
			this.loadingActivity.hideLoading();
			// arg1 of 1 starts a further data request for the current user ID and keeps this
			// screen open. arg1 of 0 behaves like code 99. Any other value only hides loading.
			if (msg.arg1 == 1) {
				LoadingActivity.startDataRequest(this.loadingActivity,
						this.loadingActivity.app.user.userId);
			} else if (msg.arg1 == 0) {
				this.loadingActivity.app.user.userAcount = this.loadingActivity.account;
				this.loadingActivity.app.user.password = this.loadingActivity.password;
				this.loadingActivity.startActivity(intent);
				this.loadingActivity.finish();
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
