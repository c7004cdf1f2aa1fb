/*
 * Toggles the activity's menu drawer when the bound menu item is clicked.
 */
package cn.selvanor.cloud.paxy.activity.clientmanager;

import com.actionbarsherlock.view.MenuItem;

final class AccountMenuItemClickListener implements MenuItem.OnMenuItemClickListener {

	AccountMenuItemClickListener(CMAccountManager cmAccountManager) {
		manager = cmAccountManager;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		manager.menuDrawer.toggleMenu();
		// Returning false leaves the click unconsumed, so further menu handling still runs.
		return false;
	}

	final CMAccountManager manager;
}
