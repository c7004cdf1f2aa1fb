/*
 * Applies leave list load results to the leave list screen by message code: failure and no-data
 * toasts, a session-expired notice, or showing the loaded items. Every message, even an unknown
 * code, ends with the list's onMessageHandled callback and a rebuild of the options menu, so menu
 * items can follow the result.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.parent.LeaveListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

final class ParentLeaveListHandler extends Handler {
	ParentLeaveListHandler(final ParentLeaveList activity) {
		list = activity;
	}

	@Override
	public final void handleMessage(final Message message) {
		switch (message.what) {
		case 110:
			list.listView.onRefreshComplete();
			list.hideLoading();
			list.showToast(list.getResources().getString(R.string.obtain_failure));
			break;
		case 170:
			list.hideLoading();
			list.listView.onRefreshComplete();
			// No data disables pulling entirely, so an empty list cannot be pulled to refresh.
			list.listView.setMode(Mode.DISABLED);
			list.showToast(list.getResources().getString(R.string.no_data));
			break;
		case 1:
			list.hideLoading();
			list.listView.setMode(Mode.DISABLED);
			list.showSessionExpired(list.context);
			break;
		case 169:
			list.hideLoading();
			list.listView.onRefreshComplete();
			// A refresh after a first load that failed creates the adapter as a first load does.
			if (list.refreshing && list.adapter != null) {
				list.adapter.notifyDataSetChanged();
			} else {
				// On a load that is not a refresh, an adapter that is already set gets no call
				// here.
				if (list.adapter == null) {
					list.adapter = new LeaveListAdapter(list.context, list.items,
							list.readStateStore, list.userId, list.leaveTypes);
					list.listView.getRefreshableView().setAdapter(list.adapter);
				}
			}
			break;
		default:
			break;
		}
		list.onMessageHandled();
		list.supportInvalidateOptionsMenu();
		super.handleMessage(message);
	}

	private final ParentLeaveList list;
}
