/*
 * Copies the trimmed fields into ParentOnlineQuizDetail's static questionTitle and
 * questionContent, which the detail handler shows again after a 258 reply.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.MenuItem;

/**
 * Saves the edited question only when edit mode is on and neither its title nor its content is
 * empty. The question keeps its visibility.
 */
final class ParentOnlineQuizDetailSaveClickListener implements MenuItem.OnMenuItemClickListener {

	final ParentOnlineQuizDetail activity;

	ParentOnlineQuizDetailSaveClickListener(ParentOnlineQuizDetail activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// These statics are written before any check, so they hold the trimmed text even when the
		// save is refused.
		ParentOnlineQuizDetail.questionTitle = activity.titleEditText.getText().toString().trim();
		ParentOnlineQuizDetail.questionContent = activity.contentEditText.getText().toString().trim();
		// The handler disables both fields after loading and after a save, so disabled means edit
		// was not chosen.
		if (!activity.titleEditText.isEnabled()) {
			activity.showToast(activity.getResources().getString(R.string.edit_answer_sumbit));
		} else if (ParentOnlineQuizDetail.questionTitle.equals("")
				|| ParentOnlineQuizDetail.questionContent.equals("")) {
			activity.showToast(activity.getResources().getString(R.string.edit_title_text));
		} else {
			activity.showLoading();
			// The reply comes back through the activity's handler, which hides the loading
			// indicator.
			activity.parentApi.saveChildAsk(activity.handler, "saveChildAsk",
					ParentOnlineQuizDetail.questionId, ParentOnlineQuizDetail.questionTitle,
					ParentOnlineQuizDetail.questionContent, (String) activity.detailMap.get("visible"));
			activity.hideKeyboard(activity.contentEditText);
		}
		return false;
	}

}
