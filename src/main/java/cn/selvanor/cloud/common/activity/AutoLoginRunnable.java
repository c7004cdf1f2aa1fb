package cn.selvanor.cloud.common.activity;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.util.NetworkUtil;

final class AutoLoginRunnable implements Runnable {
	final LoadingActivity loadingActivity;

	AutoLoginRunnable(LoadingActivity loadingActivity) {
		this.loadingActivity = loadingActivity;
	}

	@Override
	public final void run() {
		if (this.loadingActivity.preferences.getBoolean("autoLogin")
				|| this.loadingActivity.intent.getBooleanExtra("isNotify",
						false)) {
			if (NetworkUtil
					.isNetworkAvailable(this.loadingActivity.context)) {
				this.loadingActivity.account = this.loadingActivity.preferences
						.getString("userName");
				this.loadingActivity.password = this.loadingActivity.preferences
						.getString("password");
				String url = this.loadingActivity.preferences
						.getString("loginUrl");
				this.loadingActivity.loginManager.login(
						this.loadingActivity.context,
						this.loadingActivity.loginCallback,
						this.loadingActivity.account,
						this.loadingActivity.password, url,
						this.loadingActivity.preferences,
						this.loadingActivity.app);
				return;
			}
			this.loadingActivity
					.showToast(this.loadingActivity.getResources()
							.getString(R.string.user_net_relogin));
		}
		this.loadingActivity.startActivity(this.loadingActivity.loginIntent);
		this.loadingActivity.finish();
	}
}
