/*
 * Switches the quiz list to answered questions: it retitles the action bar, empties quizList, then
 * reloads it with the tAnswered filter at the current pageIndex.
 */
package cn.selvanor.cloud.paxy.activity.common;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.MenuItem;

final class AnsweredClickListener implements MenuItem.OnMenuItemClickListener {

	final OnlineQuiz activity;

	AnsweredClickListener(OnlineQuiz activity){
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		activity.actionBar.setTitle(activity.getResources().getString(R.string.answer));	
		activity.quizList.clear();
		activity.loadQuizzes(false, String.valueOf(activity.pageIndex), "tAnswered");
		return false;
	}

}
