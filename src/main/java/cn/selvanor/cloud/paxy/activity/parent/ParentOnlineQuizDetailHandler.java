package cn.selvanor.cloud.paxy.activity.parent;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;

/**
 * Routes the question detail results: loading the question with its answer (257) and saving an
 * edited question (258).
 */
final class ParentOnlineQuizDetailHandler extends Handler {

	final ParentOnlineQuizDetail activity;

	ParentOnlineQuizDetailHandler(ParentOnlineQuizDetail quizDetail) {
		activity = quizDetail;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Message 1 means the session has expired. The loading indicator is hidden before the
		// notice is shown.
		case 1:
			activity.hideLoading();
			activity.showSessionExpired(activity.context);
			break;

		case 257:
			activity.hideLoading();
			// detailMap must hold "title" and "content" by now; a missing key makes toString
			// throw.
			activity.titleEditText.setText(activity.detailMap.get("title").toString());
			activity.contentEditText.setText(activity.detailMap.get("content").toString());
			// The question stays read-only until the edit item is chosen.
			activity.titleEditText.setEnabled(false);
			activity.contentEditText.setEnabled(false);
			// An empty answerMap means the question has no answer yet.
			if (activity.answerMap.size() > 0) {
				// A non-empty answerMap must hold "content", "centerName" and "date".
				activity.answerView.setText(activity.answerMap.get("content").toString());
				activity.senderView.setText(activity.answerMap.get("centerName").toString());
				activity.sendTimeView.setText(activity.answerMap.get("date").toString());
			} else {
				activity.answerView.setText(activity.getResources().getString(R.string.no_answer_yet));
			}
			// Set only on success; a failure (110) leaves it unchanged.
			activity.dataLoaded = true;
			break;

		case 110:
			activity.hideLoading();
			activity.showToast(activity.getResources().getString(R.string.obtain_details_failure));
			break;

		case 258:
			activity.hideLoading();
			activity.showToast(activity.getResources().getString(R.string.edit_success));
			// Shows the saved text and locks the fields again.
			activity.titleEditText.setText(ParentOnlineQuizDetail.questionTitle);
			activity.contentEditText.setText(ParentOnlineQuizDetail.questionContent);
			activity.titleEditText.setEnabled(false);
			activity.contentEditText.setEnabled(false);
			break;

		default:
			break;
		}
		// The menu is rebuilt after every message, including unknown ones, so it follows
		// dataLoaded and the fields' state.
		activity.supportInvalidateOptionsMenu();
		super.handleMessage(msg);
	}

}
