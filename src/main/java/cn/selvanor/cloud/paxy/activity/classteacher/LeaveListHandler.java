/*
 * Handles replies for the leave list screen. Case 169 means the leaves arrived: during a pull it
 * completes the pull and redraws the rows. Otherwise it builds the LeaveAdapter over the shared
 * leaves list, if none exists yet. The other cases handle an expired session, a failed request and
 * an empty result.
 */
package cn.selvanor.cloud.paxy.activity.classteacher;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter2.LeaveAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 名称：
 * LeaveListHandler.java <br/>
 * 
 */
final class LeaveListHandler extends Handler {

	final CTLeaveList	activity;

	LeaveListHandler(CTLeaveList ctLeaveList) {
		activity = ctLeaveList;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// Pulling is disabled so that no further loads are started once the session is
				// gone.
				activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
				activity.showSessionExpired(activity.context);
				break;
			case 110:
				activity.listView.onRefreshComplete();
				activity.hideLoading();
				activity.showToast(activity.getResources().getString(R.string.obtain_failure));
				break;
			case 169:
				activity.hideLoading();
				// When loading is set, the adapter already exists and sees the updated leaves
				// list, so a redraw is enough.
				if (activity.loading) {
					activity.listView.onRefreshComplete();
					activity.adapter.notifyDataSetChanged();
				} else {
					if (activity.adapter == null) {
						activity.adapter = new LeaveAdapter(activity.context, activity.leaves, activity.readStateStore, activity.userId, activity.leaveTypeNames);
						// The adapter is set on the inner list view, the view the pull-to-refresh
						// widget wraps.
						activity.listView.getRefreshableView().setAdapter(activity.adapter);
					}
				}
				break;
			case 170:
				activity.listView.onRefreshComplete();
				activity.hideLoading();
				activity.showToast(activity.getResources().getString(R.string.no_data));
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}
	
}
