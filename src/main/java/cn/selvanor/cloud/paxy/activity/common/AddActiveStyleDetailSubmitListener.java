/*
 * Submit menu-item listener for KGAddActiveStyleDetail that closes the keyboard over the content
 * field and then calls the activity's static submit routine.
 */
package cn.selvanor.cloud.paxy.activity.common;

import com.actionbarsherlock.view.MenuItem;

final class AddActiveStyleDetailSubmitListener implements MenuItem.OnMenuItemClickListener {
	final KGAddActiveStyleDetail activity;
	AddActiveStyleDetailSubmitListener(final KGAddActiveStyleDetail activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onMenuItemClick(final MenuItem item) {
		activity.hideKeyboard(activity.contentEdit);
		KGAddActiveStyleDetail.submit(activity);
		return false;
	}
}
