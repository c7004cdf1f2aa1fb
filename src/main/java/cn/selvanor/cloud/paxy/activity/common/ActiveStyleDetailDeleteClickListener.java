package cn.selvanor.cloud.paxy.activity.common;

import com.actionbarsherlock.view.MenuItem;

/**
 * Deletes the picture shown: message 0 makes the detail handler call deleteActivity.
 */
final class ActiveStyleDetailDeleteClickListener implements MenuItem.OnMenuItemClickListener {
	final KGActiveStyleDetail activity;
	ActiveStyleDetailDeleteClickListener(final KGActiveStyleDetail activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onMenuItemClick(final MenuItem item) {
		// The deletion runs later in the detail handler, not inside this click callback.
		activity.handler.sendEmptyMessage(0);
		// Returning false leaves the click unconsumed.
		return false;
	}
}
