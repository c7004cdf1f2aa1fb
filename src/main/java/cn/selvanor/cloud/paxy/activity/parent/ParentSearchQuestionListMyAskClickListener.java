/*
 * A menu click marks the list as private, sets the action bar title to question_list and reloads
 * the list with the "myAsk" type.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.MenuItem;

/**
 * Lists the user's own questions, which the detail screen lets them edit.
 */
final class ParentSearchQuestionListMyAskClickListener implements MenuItem.OnMenuItemClickListener {

	final ParentSearchQuestionList activity;

	ParentSearchQuestionListMyAskClickListener(ParentSearchQuestionList activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		activity.isPrivate = true;
		activity.actionBar.setTitle(activity.getResources().getString(R.string.question_list));
		activity.reloadQuestions("myAsk");
		// Returning false does not consume the click.
		return false;
	}

}
