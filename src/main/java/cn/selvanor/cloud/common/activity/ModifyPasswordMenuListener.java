/*
 * Validates the change-password form on menu click. In order, it checks that the old, new and
 * confirm fields are non-empty, that new matches confirm, and that new has at least 6 characters.
 * Only the first failing rule shows a toast. When all pass, the request is sent with the current
 * user's account.
 */
package cn.selvanor.cloud.common.activity;

import com.actionbarsherlock.view.MenuItem;

final class ModifyPasswordMenuListener implements MenuItem.OnMenuItemClickListener {

	final ModifyPassword passwordActivity;

	ModifyPasswordMenuListener(ModifyPassword passwordActivity) {
		this.passwordActivity = passwordActivity;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		String oldPwd = passwordActivity.oldPwd.getText().toString().trim();
		String newPwd = passwordActivity.newPwd.getText().toString().trim();
		String confirmPwd = passwordActivity.confirmPwd.getText().toString()
				.trim();

		if ("".equals(oldPwd)) {
			passwordActivity.showToast("请输入旧密码!");
		} else if ("".equals(newPwd)) {
			passwordActivity.showToast("请输入新密码!");
		} else if ("".equals(confirmPwd)) {
			passwordActivity.showToast("请确认新密码!");
		} else if (!newPwd.equals(confirmPwd)) {
			passwordActivity.showToast("新密码不一致!");
		} else if (newPwd.length() < 6) {
			passwordActivity.showToast("密码最少6位!");
		} else {
			ModifyPassword.submitPassword(passwordActivity, oldPwd, newPwd, passwordActivity.app.user.userAcount);
		}

		// Returning false leaves the click unconsumed.
		return false;
	}
}
