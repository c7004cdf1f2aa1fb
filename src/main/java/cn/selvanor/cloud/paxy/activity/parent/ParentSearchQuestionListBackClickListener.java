/*
 * A menu click keeps a new Intent for ParentOnlineQuiz in the activity's shared intent field and
 * starts that screen.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

/**
 * Opens the screen for asking a teacher a question.
 */
final class ParentSearchQuestionListBackClickListener implements MenuItem.OnMenuItemClickListener {

	final ParentSearchQuestionList activity;

	ParentSearchQuestionListBackClickListener(ParentSearchQuestionList activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		activity.intent = new Intent(activity.context, ParentOnlineQuiz.class);
		activity.startActivity(activity.intent);
		// Returning false leaves the click unconsumed, so the menu's normal handling still runs.
		return false;
	}

}
