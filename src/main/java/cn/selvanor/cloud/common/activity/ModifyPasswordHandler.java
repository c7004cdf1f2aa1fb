/*
 * Handles password-change results. Each handled code hides the loading indicator and the
 * old-password field's keyboard. Code 1 shows the session-expired prompt and 110 a failure
 * message. Codes 104 (changed) and 106 (old password rejected) both clear all three password
 * fields, so the user retypes everything in either case.
 */
package cn.selvanor.cloud.common.activity;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;

final class ModifyPasswordHandler extends Handler {
	final ModifyPassword passwordActivity;

	ModifyPasswordHandler(ModifyPassword passwordActivity) {
		this.passwordActivity = passwordActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.passwordActivity.hideLoading();
			this.passwordActivity
					.showSessionExpired(this.passwordActivity.context);
			this.passwordActivity
					.hideKeyboard(this.passwordActivity.oldPwd);
			break;
		case 110:
			this.passwordActivity.hideLoading();
			this.passwordActivity.showToast(passwordActivity.getResources()
					.getString(R.string.obtain_failure));
			this.passwordActivity
					.hideKeyboard(this.passwordActivity.oldPwd);
			break;
		case 104:
			this.passwordActivity.hideLoading();
			this.passwordActivity.showToast("修改成功!");
			this.passwordActivity.oldPwd.setText("");
			this.passwordActivity.newPwd.setText("");
			this.passwordActivity.confirmPwd.setText("");
			this.passwordActivity
					.hideKeyboard(this.passwordActivity.oldPwd);
			break;
		// When the old password is wrong, the new and confirm fields are cleared as well, not only
		// the old one.
		case 106:
			this.passwordActivity.hideLoading();
			this.passwordActivity.showToast("密码不正确!");
			this.passwordActivity.oldPwd.setText("");
			this.passwordActivity.newPwd.setText("");
			this.passwordActivity.confirmPwd.setText("");
			this.passwordActivity
					.hideKeyboard(this.passwordActivity.oldPwd);
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}
