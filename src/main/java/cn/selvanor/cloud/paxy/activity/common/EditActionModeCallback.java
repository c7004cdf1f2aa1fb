/*
 * Builds the action mode for editing an answer on the quiz detail screen, with an edit item and a
 * submit item. Both item listeners receive this callback rather than the activity, and reach the
 * screen through its activity field.
 */
package cn.selvanor.cloud.paxy.activity.common;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

final class EditActionModeCallback implements ActionMode.Callback {
	
	final OnlineQuizDetail activity;	
	
	EditActionModeCallback(OnlineQuizDetail activity){
		this.activity = activity;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		// Every action-item click is reported as handled; the work is done by each item's own
		// listener.
		return true;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		menu.add(activity.getResources().getString(R.string.edit))
				.setIcon(R.drawable.ic_compose)
				.setOnMenuItemClickListener(new EditAnswerClickListener(this))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		menu.add(activity.getResources().getString(R.string.write_sucess))
				.setIcon(R.drawable.ic_commit)
				.setOnMenuItemClickListener(new SubmitEditListener(this))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

}
