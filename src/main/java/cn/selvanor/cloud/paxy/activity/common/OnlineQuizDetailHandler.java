/*
 * Applies the results of quiz-detail requests to the screen, keyed on msg.what. The cases are a
 * loaded question and answer, a load failure, a successful edit, and a failed or successful
 * submit. It shares state with the activity and its listeners: it reads questionMap and answerMap,
 * reads the draftAnswer that the edit-submit listener wrote before sending, and sets answerable
 * true only when a question loads. After every message, known or not, the options menu is rebuilt.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.selvanor.cloud.R;

final class OnlineQuizDetailHandler extends Handler {
	
	final OnlineQuizDetail activity;

	OnlineQuizDetailHandler(OnlineQuizDetail quizDetail){
		activity = quizDetail;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.hideLoading();
			activity.showSessionExpired(activity.context);
			break;
			
		case 114:
			activity.hideLoading();
			// The question's state must be a numeric String, or the cast or parseInt throws.
			activity.stateCode = Integer.parseInt((String) activity.questionMap.get("state"));
			// A non-empty answerMap means an answer exists; its content, date and centerName then
			// fill the answer views.
			if (activity.answerMap.size() > 0) {
				if ("2".equals(activity.answerMap.get("state"))) {// 如果是定案回答
					activity.contentInput.setVisibility(View.GONE);	
					activity.answerView.setText(activity.getResources().getString(R.string.best_answer));
					
				} else {
					activity.answerView.setText(activity.getResources().getString(R.string.final_answer));					
					activity.contentInput.setVisibility(View.VISIBLE);					
				}
				activity.answerInput.setText(activity.answerMap.get("content").toString());
				activity.sendTimeView.setText(activity.answerMap.get("date").toString());
				activity.senderView.setText(activity.answerMap.get("centerName").toString());
			} else {
				activity.answerView.setText(activity.getResources().getString(R.string.final_answer));
				activity.contentInput.setVisibility(View.VISIBLE);
				activity.answerInput.setText(activity.getResources().getString(R.string.no_answer_yet));				
			}
			activity.titleView.setText(activity.questionMap.get("title").toString());
			activity.contentView.setText(activity.questionMap.get("content").toString());
			activity.answerable = true;
			break;
			
		case 110:
			activity.hideLoading();
			activity.showToast(activity.getResources().getString(R.string.obtain_details_failure));
			// Puts back the loaded answer, if one was loaded.
			if (activity.answerMap.size() > 0) {
				activity.answerInput.setText(activity.answerMap.get("content").toString());
			}
			activity.answerInput.setEnabled(false);
			break;
			
		case 283:
			activity.hideLoading();
			activity.showToast(activity.getResources().getString(R.string.edit_success));
			// draftAnswer holds the trimmed text that the edit sent, so the field shows what was
			// saved and then locks again.
			activity.answerInput.setText(activity.draftAnswer);
			activity.answerInput.setEnabled(false);
			break;
			
		case 2:
			activity.hideLoading();
			activity.showToast(activity.getResources().getString(R.string.submit_failure));
			break;
			
		case 117:
			activity.hideLoading();
			activity.showToast(activity.getResources().getString(R.string.submit_success));
			// Reloading the question brings in the new answer, and the input is emptied for the
			// next one.
			activity.loadQuestion(activity.quizId);
			activity.contentInput.setText("");
			break;
			
		default:
			break;
		}
		activity.supportInvalidateOptionsMenu();
		super.handleMessage(msg);
	}

}
