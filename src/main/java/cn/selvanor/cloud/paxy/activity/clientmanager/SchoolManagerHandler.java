/*
 * Updates CMSchoolManager's school list from result codes: a success stores the page count that
 * onRefresh checks pull-ups against, sets pull modes and shows items through an adapter made once,
 * while failures end pulling and show a message.
 */
package cn.selvanor.cloud.paxy.activity.clientmanager;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.manage.SchoolListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

final class SchoolManagerHandler extends Handler {

	SchoolManagerHandler(CMSchoolManager cmschoolmanager) {
		manager = cmschoolmanager;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 184: // 获取客户管理列表成功
			manager.hideLoading();
			// For example, arg1 of 3 gives Mode.BOTH and lets onRefresh load pages 1 and 2.
			manager.pageCount = message.arg1;
			if (manager.pageCount > 1) {
				manager.listView.setMode(Mode.BOTH);
			} else {
				manager.listView.setMode(Mode.PULL_FROM_START);
			}
			if (manager.adapter == null) {
				manager.adapter = new SchoolListAdapter(manager.context,
						manager.items, manager.readStateStore, manager.userId);
				// Attached when made, also when a pull brings the first rows.
				manager.listView.getRefreshableView().setAdapter(manager.adapter);
			}
			if (manager.refreshing) {
				manager.listView.onRefreshComplete();
				manager.adapter.notifyDataSetChanged();
			} else {
				// A plain load re-attaches the adapter to the wrapped ListView instead of
				// notifying, so its rows are read from items afresh.
				manager.listView.getRefreshableView().setAdapter(manager.adapter);
			}
			break;

		case 110: // 获取失败
			manager.listView.onRefreshComplete();
			manager.hideLoading();
			manager.showToast(manager.getResources().getString(R.string.obtain_failure));
			break;

		case 185: // 获取客户管理列表失败
			manager.hideLoading();
			manager.listView.onRefreshComplete();
			// With pulling switched off, onRefresh can no longer ask for pages.
			manager.listView.setMode(Mode.DISABLED);
			manager.showToast(manager.getResources().getString(R.string.no_data));
			break;

		case 1: // 网络连接失败
			manager.hideLoading();
			manager.listView.setMode(Mode.DISABLED);
			manager.showSessionExpired(manager.context);
			break;

		default:
			break;

		}
		super.handleMessage(message);
	}

	final CMSchoolManager manager;
}
