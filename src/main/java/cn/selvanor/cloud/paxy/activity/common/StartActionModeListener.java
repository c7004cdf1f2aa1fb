/*
 * Starts the answer-edit action mode on the quiz detail screen and stores the returned mode in
 * actionMode; each click builds a new callback.
 */
package cn.selvanor.cloud.paxy.activity.common;

import com.actionbarsherlock.view.MenuItem;

final class StartActionModeListener implements MenuItem.OnMenuItemClickListener {
	
	final OnlineQuizDetail activity;

	StartActionModeListener(OnlineQuizDetail activity){
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		activity.actionMode = activity.startSherlockActionMode(new EditActionModeCallback(activity));
		return false;
	}

}
