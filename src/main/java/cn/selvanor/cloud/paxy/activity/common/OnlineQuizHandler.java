/*
 * Applies quiz-list request results to the pull-to-refresh list: session expiry, an empty result,
 * a page of data and a failure. It keeps the list's pull mode in step with the page count and
 * creates the adapter once over the shared quizList. It sets showMenu after data or an empty
 * result, and rebuilds the menu after every message.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter2.QuestionAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class OnlineQuizHandler extends Handler {
	
	final OnlineQuiz activity;

	OnlineQuizHandler(OnlineQuiz quiz){
		activity = quiz;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.hideLoading();
			activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
			activity.showSessionExpired(activity.context);
			break;
			
		case 143:
			activity.hideLoading();
			activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
			activity.quizList.clear();
			// The adapter exists only once a page of data has arrived, hence the null check.
			if(activity.quizAdapter!=null){
				activity.quizAdapter.notifyDataSetChanged();
			}
			activity.showToast(activity.getResources().getString(R.string.no_data));
			activity.showMenu = true;
			break;
			
		case 142:
			activity.hideLoading();
			activity.pageCount = msg.arg1;
			// arg1 is the page count. With 3 pages both pull directions are enabled so more can
			// load; with 1 page only pull-down refresh is enabled.
			if (activity.pageCount > 1) {
				activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			if (activity.quizAdapter == null) {
				ListView actualListView = activity.listView.getRefreshableView();
				activity.quizAdapter = new QuestionAdapter(activity.context,activity.quizList,activity.readStateStore,activity.userId);
				actualListView.setAdapter(activity.quizAdapter);
			}
			if (activity.fromRefresh) {
				activity.listView.onRefreshComplete();
				activity.quizAdapter.notifyDataSetChanged();
			} else {
				activity.listView.getRefreshableView().setAdapter(activity.quizAdapter);
			}
			activity.showMenu = true;
			break;
			
		case 110:
			activity.hideLoading();
			// Ends any refresh in progress so the list's indicator stops.
			activity.listView.onRefreshComplete();
			activity.showToast(activity.getResources().getString(R.string.obtain_failure));
			break;

		default:
			break;
		}
		activity.supportInvalidateOptionsMenu();
		super.handleMessage(msg);
	}

}
