/*
 * Menu-item listener for KGActiveStyleDetail that opens KGAddActiveStyleDetail and passes along
 * the activityId and directoryId the detail screen currently holds.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

final class ActiveStyleDetailAddClickListener implements MenuItem.OnMenuItemClickListener {
	final KGActiveStyleDetail activity;
	ActiveStyleDetailAddClickListener(final KGActiveStyleDetail activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onMenuItemClick(final MenuItem item) {
		activity.intent = new Intent(activity.context, KGAddActiveStyleDetail.class);
		// The extras are keyed "activityId" and "directoryId", and the receiving screen must read
		// those same keys to get the values.
		activity.intent.putExtra("activityId", activity.activityId);
		activity.intent.putExtra("directoryId", activity.directoryId);
		activity.startActivity(activity.intent);
		return false;
	}
}
