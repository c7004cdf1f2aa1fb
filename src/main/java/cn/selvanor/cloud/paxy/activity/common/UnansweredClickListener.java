/*
 * Switches the quiz list to unanswered questions: it retitles the action bar, empties quizList so
 * old rows do not remain, and reloads it with the tAnswering filter at the current pageIndex.
 */
package cn.selvanor.cloud.paxy.activity.common;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.MenuItem;

final class UnansweredClickListener implements MenuItem.OnMenuItemClickListener  {

	final OnlineQuiz activity;

	UnansweredClickListener(OnlineQuiz activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		activity.actionBar.setTitle(activity.getResources().getString(R.string.not_answer));
		activity.quizList.clear();
		activity.loadQuizzes(false, String.valueOf(activity.pageIndex),"tAnswering");
		return false;
	}

}
