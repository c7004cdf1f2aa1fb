package cn.selvanor.cloud.paxy.activity.parent;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.QuestionListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Routes question list results and sets the pull-to-refresh mode from the page count in arg1.
 */
final class ParentSearchQuestionListHandler extends Handler {

	final ParentSearchQuestionList activity;

	ParentSearchQuestionListHandler(ParentSearchQuestionList list) {
		activity = list;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.hideLoading();
			// Pulling is switched off in both directions once the session has expired.
			activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
			activity.showSessionExpired(activity.context);
			break;

		case 255:
			activity.hideLoading();
			// arg1 carries the total page count of the loaded question list.
			activity.totalPages = msg.arg1;
			// Loading more from the end only makes sense when there is more than one page.
			if (activity.totalPages > 1) {
				activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			// The adapter is created once and reused on later loads.
			if (activity.questionAdapter == null) {
				activity.questionAdapter = new QuestionListAdapter(activity.context, activity.questionItems,
						activity.readStateStore, activity.userId);
			}
			// After a pull refresh, the refresh view is finished and data is notified; otherwise
			// the adapter is set again, which also shows a switched question type.
			if (activity.fromRefresh) {
				activity.listView.onRefreshComplete();
				activity.questionAdapter.notifyDataSetChanged();
			} else {
				activity.listView.getRefreshableView().setAdapter(activity.questionAdapter);
			}
			// The no-data hint comes after the adapter update, so an empty result still reaches
			// the list.
			if (activity.questionItems.isEmpty()) {
				activity.showToast(activity.getResources().getString(R.string.no_data));
			}
			break;

		case 110:
			activity.hideLoading();
			// A failed pull must still be finished, or the refresh view stays in its refreshing
			// state.
			activity.listView.onRefreshComplete();
			activity.showToast(activity.getResources().getString(R.string.obtain_failure));
			break;

		default:
			break;
		}
		// The question menu is built once any reply has arrived.
		activity.dataLoaded = true;
		activity.supportInvalidateOptionsMenu();
		super.handleMessage(msg);
	}

}
