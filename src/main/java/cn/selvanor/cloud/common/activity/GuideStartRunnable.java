/*
 * When run, starts GuideActivity and then finishes the loading activity, so pressing back does not
 * return to it.
 */
package cn.selvanor.cloud.common.activity;

import android.content.Intent;

final class GuideStartRunnable implements Runnable {
	final LoadingActivity loadingActivity;

	GuideStartRunnable(LoadingActivity loadingActivity) {
		this.loadingActivity = loadingActivity;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(this.loadingActivity, GuideActivity.class);
		this.loadingActivity.startActivity(intent);
		this.loadingActivity.finish();
	}
}
