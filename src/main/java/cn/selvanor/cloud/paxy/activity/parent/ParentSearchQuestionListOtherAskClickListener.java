/*
 * The counterpart of the "myAsk" listener. It clears isPrivate, sets the action bar title to
 * other_parent_question_list and reloads the list with the "otherAsk" type.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.MenuItem;

/**
 * Lists the public questions of other parents, which the detail screen shows read-only.
 */
final class ParentSearchQuestionListOtherAskClickListener implements MenuItem.OnMenuItemClickListener {

	final ParentSearchQuestionList activity;

	ParentSearchQuestionListOtherAskClickListener(ParentSearchQuestionList activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		activity.isPrivate = false;
		activity.actionBar.setTitle(activity.getResources().getString(R.string.other_parent_question_list));
		activity.reloadQuestions("otherAsk");
		// Returning false leaves the click to the menu's normal handling.
		return false;
	}

}
