/*
 * Reacts to a change on either the school or the role spinner by reading both selections into
 * CMAccountManager, clearing the shown accounts and loading page 0 for the new pair.
 */
package cn.selvanor.cloud.paxy.activity.clientmanager;

import android.view.View;
import android.widget.AdapterView;

final class AccountSpinnerListener implements
		android.widget.AdapterView.OnItemSelectedListener {

	AccountSpinnerListener(CMAccountManager cmAccountManager) {
		manager = cmAccountManager;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		// Both positions are read fresh, whichever spinner fired, so accountType and schoolId
		// match the current pair.
		manager.accountType = manager.roleNames[manager.roleSpinner
				.getSelectedItemPosition()];
		manager.schoolId = manager.schoolIds[manager.schoolSpinner
				.getSelectedItemPosition()];

		// The adapter stays null until the first account result, so there is nothing to clear
		// before then.
		if (manager.accountAdapter != null) {
			manager.pageItems.clear();
			manager.accountAdapter.notifyDataSetChanged();
		}
		manager.currentPage = 0;
		manager.loadData(false, "0", manager.accountType,
				manager.schoolId);
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}

	final CMAccountManager manager;
}
