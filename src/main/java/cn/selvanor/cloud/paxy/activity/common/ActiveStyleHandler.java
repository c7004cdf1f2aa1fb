/*
 * Main-thread handler for the KGActiveStyle grid. On its first message it creates and binds the
 * image adapter. It then reacts to the message code by ending pull-to-refresh, setting the pull
 * mode from the page count, or showing a failure, no-data or session-expired notice. Every
 * message, whatever its code, ends by marking the activity loaded and refreshing its options menu.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.active.ActiveStyleImageAdapter;

final class ActiveStyleHandler extends Handler {
	final KGActiveStyle activity;
	ActiveStyleHandler(final KGActiveStyle activity) {
		this.activity = activity;
	}
	@Override
	public final void handleMessage(final Message msg){
		// 图片适配器为空时先创建并绑定到列表
		if(activity.adapter == null){
			// Creating the adapter before the switch guarantees that it exists when a case calls
			// notifyDataSetChanged on it.
			activity.adapter = new ActiveStyleImageAdapter(activity.bitmapUtils, activity.context, activity.activities, activity.readStateStore,activity.userId, activity.app.settingsStore.getBoolean("3gImage"));
			activity.gridView.setAdapter(activity.adapter);
		}
		switch (msg.what) {
		case 110:
			activity.gridView.onRefreshComplete();
			activity.hideLoading();
			activity.showToast(activity.getResources().getString(R.string.obtain_failure));
			break;
		case 242:
			activity.showToast(activity.getResources().getString(R.string.no_data));
			activity.gridView.onRefreshComplete();
			activity.adapter.notifyDataSetChanged();
			activity.hideLoading();
			break;
		case 1:
			activity.hideLoading();
			// After the session has expired, pull-to-refresh is switched off entirely.
			activity.gridView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
			activity.showSessionExpired(activity.context);
			break;
		case 241:
			// arg1 为总页数
			activity.pageCount = msg.arg1;
			// With more than one page, both pull directions are enabled; a count of 1 or less
			// allows only pulling from the start. For example, arg1 = 3 gives BOTH and arg1 = 1
			// gives PULL_FROM_START.
			if (activity.pageCount > 1) {
				activity.gridView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
			} else {
				activity.gridView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
			}
			// The grid is told about changed data only while a refresh is in progress.
			if (activity.isRefreshing) {
				activity.gridView.onRefreshComplete();
				activity.adapter.notifyDataSetChanged();
			}
			activity.hideLoading();
			break;
		default:
			break;
		}
		KGActiveStyle.markLoaded(activity);
		activity.supportInvalidateOptionsMenu();
		super.handleMessage(msg);
	}
}
