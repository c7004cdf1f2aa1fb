/*
 * Toggles the activity's menu drawer when its menu item is clicked.
 */
package cn.selvanor.cloud.paxy.activity.clientmanager;

import com.actionbarsherlock.view.MenuItem;

final class RollMachineMenuItemClickListener implements
		MenuItem.OnMenuItemClickListener {

	RollMachineMenuItemClickListener(CMRollMachineManager cmRollMachineManager) {
		manager = cmRollMachineManager;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		manager.menuDrawer.toggleMenu();

		// False leaves the click unconsumed, so any further menu handling still runs.
		return false;
	}

	final CMRollMachineManager manager;
}
