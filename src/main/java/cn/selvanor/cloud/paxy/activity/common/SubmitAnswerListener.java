/*
 * Submits a new answer for the current quiz, or shows a prompt when the input is blank.
 */
package cn.selvanor.cloud.paxy.activity.common;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.MenuItem;

final class SubmitAnswerListener implements MenuItem.OnMenuItemClickListener  {
	
	final OnlineQuizDetail activity;

	SubmitAnswerListener(OnlineQuizDetail activity){
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Trimming first means whitespace-only text, such as three spaces, counts as blank.
		if (activity.contentInput.getText().toString().trim().equals("")) {
			activity.showToast(activity.getResources().getString(R.string.edit_answer));
		} else {
			activity.submitAnswer(activity.quizId);
		}
		return false;
	}

}
