/*
 * Action mode callback for the Contacts screen that adds one always-shown group send item. Clicks
 * on that item go to GroupSendClickListener, which reaches the activity through this callback's
 * activity field.
 */
package cn.selvanor.cloud.paxy.activity.common;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

final class ContactsActionModeCallback implements ActionMode.Callback{
	ContactsActionModeCallback(Contacts activity){
		this.activity = activity;
	}
	
	final Contacts activity;

	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		menu.add("群发").setIcon(R.drawable.ic_commit).setOnMenuItemClickListener(new GroupSendClickListener(this)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	/**
	 * Returning false reports that nothing changed, as the menu is built once in
	 * onCreateActionMode.
	 */
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	/**
	 * Any action item click that reaches this callback ends the mode.
	 */
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		mode.finish();
		return true;
	}

	public void onDestroyActionMode(ActionMode mode) {
	}
}
