/*
 * Menu-item listener on the picture detail screen that passes each click to
 * KGActiveStyleDetail.setCover for the activity it was built with.
 */
package cn.selvanor.cloud.paxy.activity.common;

import com.actionbarsherlock.view.MenuItem;

/**
 * Sets the current picture as the album cover.
 */
final class ActiveStyleDetailSetCoverListener implements MenuItem.OnMenuItemClickListener {
	final KGActiveStyleDetail activity;
	ActiveStyleDetailSetCoverListener(final KGActiveStyleDetail activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onMenuItemClick(final MenuItem item) {
		KGActiveStyleDetail.setCover(activity);
		// Returning false leaves the click unconsumed.
		return false;
	}
}
