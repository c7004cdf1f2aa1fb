/*
 * Starts the ParentLeaveWord screen from a ParentLeaveList menu item, using that screen's context
 * and intent fields.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

/**
 * Opens the screen for leaving a message.
 */
final class LeaveListWordListener implements OnMenuItemClickListener {
	LeaveListWordListener(final ParentLeaveList activity) {
		list = activity;
	}

	@Override
	public final boolean onMenuItemClick(final MenuItem menuItem) {
		list.intent = new Intent(list.context,
				ParentLeaveWord.class);
		list.startActivity(list.intent);
		// Returning false leaves the click unconsumed, so onOptionsItemSelected also runs and
		// ignores this item.
		return false;
	}

	private final ParentLeaveList list;
}
