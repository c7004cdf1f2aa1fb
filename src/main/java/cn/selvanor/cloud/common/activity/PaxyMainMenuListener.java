/*
 * On menu click, looks up key 10002 in the main activity's tabHistory and ignores the result.
 * Returning false leaves the click unconsumed.
 */
package cn.selvanor.cloud.common.activity;

import com.actionbarsherlock.view.MenuItem;

final class PaxyMainMenuListener implements MenuItem.OnMenuItemClickListener {

	final PaxyMain paxyMainActivity;

	PaxyMainMenuListener(PaxyMain paxyMainActivity) {
		this.paxyMainActivity = paxyMainActivity;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		this.paxyMainActivity.tabHistory.get(10002);
		return false;
	}
}
