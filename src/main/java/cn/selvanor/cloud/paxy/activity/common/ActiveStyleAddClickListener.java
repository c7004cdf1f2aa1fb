/*
 * Menu-item listener for KGActiveStyle that opens the KGAddActiveStyle screen when its item is
 * tapped.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

final class ActiveStyleAddClickListener implements MenuItem.OnMenuItemClickListener {
	final KGActiveStyle activity;
	ActiveStyleAddClickListener(final KGActiveStyle activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onMenuItemClick(final MenuItem item) {
		// The new intent is stored in the activity's shared intent field, replacing what it held,
		// and then launched from there.
		activity.intent = new Intent(activity.context, KGAddActiveStyle.class);
		activity.startActivity(activity.intent);
		// Returning false leaves the click unconsumed, so normal menu handling can still see it.
		return false;
	}
}
