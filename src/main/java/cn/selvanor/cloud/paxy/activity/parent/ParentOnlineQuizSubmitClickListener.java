package cn.selvanor.cloud.paxy.activity.parent;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.MenuItem;

/**
 * Sends the question only when both its title and its content hold more than whitespace.
 */
final class ParentOnlineQuizSubmitClickListener implements MenuItem.OnMenuItemClickListener {

	final ParentOnlineQuiz activity;

	ParentOnlineQuizSubmitClickListener(ParentOnlineQuiz activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Both texts are trimmed before the test, so a field holding only whitespace counts as
		// empty. Either empty field gives the same hint.
		if (activity.titleEditText.getText().toString().trim().equals("")
				|| activity.contentEditText.getText().toString().trim().equals("")) {
			activity.showToast(activity.getResources().getString(R.string.edit_title_text));
		} else {
			activity.submitQuestion();
		}
		// False leaves the click unconsumed.
		return false;
	}

}
