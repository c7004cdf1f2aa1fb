/*
 * A menu click builds an Intent for ParentSearchQuestion, keeps it in the activity's intent field
 * and starts that screen.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

/**
 * Opens the overview of the parent's questions.
 */
final class ParentSearchQuestionListSeeClickListener implements MenuItem.OnMenuItemClickListener {

	final ParentSearchQuestionList activity;

	ParentSearchQuestionListSeeClickListener(ParentSearchQuestionList activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		activity.intent = new Intent(activity.context, ParentSearchQuestion.class);
		activity.startActivity(activity.intent);
		// Returning false does not consume the click.
		return false;
	}

}
