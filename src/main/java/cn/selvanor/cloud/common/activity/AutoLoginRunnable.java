/*
 * When run, decides whether the loading screen logs in automatically or falls back to the login
 * screen. Automatic login needs the stored autoLogin flag or an isNotify intent extra, plus an
 * available network. It then copies the stored credentials into the activity and passes them, with
 * the stored login URL, to the login call, whose result reaches the activity's handler.
 */
package cn.selvanor.cloud.common.activity;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.util.NetworkUtils;

final class AutoLoginRunnable implements Runnable {
	final LoadingActivity loadingActivity;

	AutoLoginRunnable(LoadingActivity loadingActivity) {
		this.loadingActivity = loadingActivity;
	}

	@Override
	public final void run() {
		// A notification launch attempts auto-login even when the autoLogin preference is off.
		if (this.loadingActivity.prefs.getBoolean("autoLogin")
				|| this.loadingActivity.intent.getBooleanExtra("isNotify",
						false)) {
			if (NetworkUtils
					.isNetworkAvailable(this.loadingActivity.context)) {
				this.loadingActivity.account = this.loadingActivity.prefs
						.getString("userName");
				this.loadingActivity.password = this.loadingActivity.prefs
						.getString("password");
				String url = this.loadingActivity.prefs
						.getString("loginUrl");
				this.loadingActivity.commonImplement.login(
						this.loadingActivity.context,
						this.loadingActivity.handler,
						this.loadingActivity.account,
						this.loadingActivity.password, url,
						this.loadingActivity.prefs,
						this.loadingActivity.app);
				// Returns without finishing, so the activity stays open until its handler gets the
				// login result.
				return;
			}
			// Reached only when auto-login was wanted but no network is available. After the
			// toast, the code below still opens the login screen.
			this.loadingActivity
					.showToast(this.loadingActivity.getResources()
							.getString(R.string.user_net_relogin));
		}
		this.loadingActivity.startActivity(this.loadingActivity.loginIntent);
		this.loadingActivity.finish();
	}
}
