/*
 * Opens the leave form screen from a menu item on the leave list, storing the intent on the list
 * activity before starting it; returning false leaves the click unconsumed.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

final class LeaveListAddListener implements OnMenuItemClickListener {
	LeaveListAddListener(final ParentLeaveList activity) {
		list = activity;
	}

	@Override
	public final boolean onMenuItemClick(final MenuItem menuItem) {
		list.intent = new Intent(list.context,
				ParentLeaveManager.class);
		list.startActivity(list.intent);
		return false;
	}

	private final ParentLeaveList list;
}
