package cn.selvanor.cloud.paxy.activity.common;

import com.actionbarsherlock.view.MenuItem;

/**
 * Shows the operation menu for the current picture.
 */
final class ActiveStyleDetailMenuClickListener implements MenuItem.OnMenuItemClickListener {
	final KGActiveStyleDetail activity;
	ActiveStyleDetailMenuClickListener(final KGActiveStyleDetail activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onMenuItemClick(final MenuItem item) {
		activity.showOperationMenu();
		return false;
	}
}
