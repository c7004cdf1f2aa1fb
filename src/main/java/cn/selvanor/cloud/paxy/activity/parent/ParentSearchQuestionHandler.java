/*
 * Handles the question overview's replies on the UI thread. Code 1 hides loading and reports an
 * expired session, 113 rebuilds the table from parentApi.askCounts, and 110 shows a failure toast;
 * other codes do nothing.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;

/**
 * Shows the question counts of the overview (113) as table rows, in the order AskCountCallback
 * stores them.
 */
final class ParentSearchQuestionHandler extends Handler {

	final ParentSearchQuestion activity;

	ParentSearchQuestionHandler(ParentSearchQuestion question) {
		activity = question;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.hideLoading();
			activity.showSessionExpired(activity.context);
			break;

		case 113:
			activity.hideLoading();
			int[] counts = activity.parentApi.askCounts;
			String[] titles = new String[] { "向老师的提问", "我的提问", "其他家长的提问",
					"我的待解决问题", "家长的待解决问题", "待评价的问题" };
			// Clearing first makes each reply replace the rows instead of adding to them.
			activity.questionTable.clear();
			// The loop runs over the six titles, so counts must hold at least six entries: extra
			// ones are ignored, and fewer throw ArrayIndexOutOfBoundsException.
			for (int i = 0; i < titles.length; i++) {
				activity.questionTable.addBasicItem(titles[i], counts[i] + "条");
			}
			activity.questionTable.commit();
			break;

		case 110:
			activity.hideLoading();
			activity.showToast(activity.getResources().getString(R.string.obtain_failure));
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}

}
