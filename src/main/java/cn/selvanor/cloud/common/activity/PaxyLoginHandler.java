/*
 * Drives the login screen from login and remote-request results. Code 99, or 100 with arg1 other
 * than 1, completes login. It saves auto-login preferences (trimmed username and password inputs
 * plus the application's server URLs), sets credentials on the shared user and opens PaxyMain.
 * Code 100 with arg1 of 1 first runs a remote request for the account at index arg2. Codes 110,
 * 102 and 103 show a toast, hide loading and re-enable the login button.
 */
package cn.selvanor.cloud.common.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;

import java.util.Map;

final class PaxyLoginHandler extends Handler {
	final PaxyLogin paxyLoginActivity;

	PaxyLoginHandler(PaxyLogin paxyLogin) {
		this.paxyLoginActivity = paxyLogin;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 99: {
			this.paxyLoginActivity.hideLoading();
			// arg2 is an index into the accounts list. That entry's "accoutType" and "id" values
			// become the user's type and ID.
			int position = msg.arg2;
			Map<String, Object> account = (Map<String, Object>) this.paxyLoginActivity.accounts
					.get(position);
			this.paxyLoginActivity.app.user.userType = ((String) account
					.get("accoutType"));
			this.paxyLoginActivity.app.user.userId = ((String) account
					.get("id"));

			// Preferences store the trimmed input text. The user object below instead takes the
			// activity's userName and userPassword fields.
			this.paxyLoginActivity.prefs
					.putBoolean("autoLogin", true);
			this.paxyLoginActivity.prefs.putString("userName",
					this.paxyLoginActivity.userNameInput.getText().toString()
							.trim());
			this.paxyLoginActivity.prefs.putString("password",
					this.paxyLoginActivity.passwordInput.getText().toString()
							.trim());
			this.paxyLoginActivity.prefs.putString("loginUrl",
					this.paxyLoginActivity.app.loginUrl);
			this.paxyLoginActivity.prefs.putString("remoteUrl",
					this.paxyLoginActivity.app.remoteUrl);
			this.paxyLoginActivity.prefs.putString(
					"parenting_month_url",
					this.paxyLoginActivity.app.parentingMonthUrl);

			this.paxyLoginActivity.prefs.putString(
					"jpushReceiptUrl", this.paxyLoginActivity.app.jpushReceiptUrl);
			// Only this path records the selected account index, stored as a string such as "2".
			// The direct path under code 100 does not store it.
			this.paxyLoginActivity.prefs.putString("position",
					position + "");

			this.paxyLoginActivity.app.user.userAcount = this.paxyLoginActivity.userName;
			this.paxyLoginActivity.app.user.password = this.paxyLoginActivity.userPassword;
			Intent intent = new Intent();
			intent.setClass(this.paxyLoginActivity, PaxyMain.class);
			this.paxyLoginActivity.startActivity(intent);
			this.paxyLoginActivity.finish();
			// finish() does not end this method, so the button is still re-enabled afterwards.
			this.paxyLoginActivity.loginButton.setEnabled(true);
			break;
		}
		case 110:
			this.paxyLoginActivity.showToast(this.paxyLoginActivity
					.getResources().getString(R.string.request_failure));
			this.paxyLoginActivity.hideLoading();
			this.paxyLoginActivity.loginButton.setEnabled(true);
			break;
		case 100:
			// arg1 of 1 means another step is needed. Loading is shown again, and the remote
			// request receives the ID and index of the account at arg2. The login button is not
			// touched here.
			if (msg.arg1 == 1) {
				this.paxyLoginActivity.showLoading();
				int position = msg.arg2;
				Map<String, Object> account = (Map<String, Object>) this.paxyLoginActivity.accounts
						.get(position);
				String userId = (String) account.get("id");
				PaxyLogin.startRemoteRequest(this.paxyLoginActivity, userId, position);
			} else {
				// Any arg1 other than 1 completes login directly. It saves the same preferences as
				// code 99 except position, and it does not set userType or userId.
				this.paxyLoginActivity.prefs
						.putBoolean("autoLogin", true);
				this.paxyLoginActivity.prefs.putString("userName",
						this.paxyLoginActivity.userNameInput.getText()
								.toString().trim());
				this.paxyLoginActivity.prefs.putString("password",
						this.paxyLoginActivity.passwordInput.getText()
								.toString().trim());
				this.paxyLoginActivity.prefs.putString("loginUrl",
						this.paxyLoginActivity.app.loginUrl);
				this.paxyLoginActivity.prefs.putString("remoteUrl",
						this.paxyLoginActivity.app.remoteUrl);
				this.paxyLoginActivity.prefs.putString(
						"parenting_month_url",
						this.paxyLoginActivity.app.parentingMonthUrl);
				this.paxyLoginActivity.prefs.putString(
						"jpushReceiptUrl",
						this.paxyLoginActivity.app.jpushReceiptUrl);

				this.paxyLoginActivity.app.user.userAcount = this.paxyLoginActivity.userName;
				this.paxyLoginActivity.app.user.password = this.paxyLoginActivity.userPassword;
				Intent intent = new Intent();
				intent.setClass(this.paxyLoginActivity, PaxyMain.class);
				this.paxyLoginActivity.startActivity(intent);
				this.paxyLoginActivity.finish();
				this.paxyLoginActivity.hideLoading();
				this.paxyLoginActivity.loginButton.setEnabled(true);
			}
			break;
		// Codes 102 and 103 show the unknown-user and wrong-password strings and restore the
		// button so the user can retry.
		case 102:
			this.paxyLoginActivity.showToast(this.paxyLoginActivity
					.getResources().getString(R.string.no_existing_user));
			this.paxyLoginActivity.hideLoading();
			this.paxyLoginActivity.loginButton.setEnabled(true);
			break;
		case 103:
			this.paxyLoginActivity.showToast(this.paxyLoginActivity
					.getResources().getString(R.string.wrong_password));
			this.paxyLoginActivity.hideLoading();
			this.paxyLoginActivity.loginButton.setEnabled(true);
			break;
		// Code 121 only resets the loading indicator and the button, with no message.
		case 121:
			this.paxyLoginActivity.hideLoading();
			this.paxyLoginActivity.loginButton.setEnabled(true);
			break;

		}
		// Codes not listed change nothing before reaching the superclass.
		super.handleMessage(msg);
	}
}
