/*
 * Main-thread handler for the Homework screen that turns result codes into list mode changes,
 * adapter setup or refresh, and toasts, using the same paging logic as ClassBulletinHandler. After
 * every message, matched or not, it calls Homework.enableAssignMenu and invalidates the options
 * menu, so menu state follows the latest result.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter2.HomeworkAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

final class HomeworkHandler extends Handler{
	HomeworkHandler(Homework activity){
		this.activity = activity;
	}
	
	final Homework activity;
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what){
		case 1 :
			activity.hideLoading();
			activity.listView.setMode(Mode.DISABLED);
			activity.showSessionExpired(activity.context);
			break;
		case 110 :
            activity.hideLoading();
			activity.listView.onRefreshComplete();
			activity.hideLoading();
			activity.showToast(activity.getResources().getString(R.string.obtain_failure));
			break;
		case 157 :
			// arg1 is the page count: more than one page allows pulling from both ends, one page
			// only pull-from-start.
			activity.pageCount = msg.arg1;
			if (activity.pageCount > 1){
				activity.listView.setMode(Mode.BOTH);
			} else {
				activity.listView.setMode(Mode.PULL_FROM_START);
			}
			// The adapter is created once over the activity's homeworkList, so later loads that
			// change that list only need a notify.
			if (activity.adapter == null){
				activity.adapter = new HomeworkAdapter(activity.context, activity.homeworkList, activity.readStateStore, activity.userId);
				activity.listView.getRefreshableView().setAdapter(activity.adapter);
			}
			// While refreshing, the pull must be completed and the adapter notified; otherwise the
			// adapter is attached again.
			if (activity.refreshing){
                activity.listView.onRefreshComplete();
				activity.adapter.notifyDataSetChanged();
			} else {
			    activity.listView.getRefreshableView().setAdapter(activity.adapter);
			}
			activity.hideLoading();
			break;
		case 158 :
			activity.hideLoading();
            activity.showToast(activity.getResources().getString(R.string.no_data));
			activity.listView.setMode(Mode.DISABLED);
			break;
        }
        Homework.enableAssignMenu(activity);
        activity.supportInvalidateOptionsMenu();
        super.handleMessage(msg);
	}
}
