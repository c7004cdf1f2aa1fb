/*
 * Updates CMSchoolAdmin's admin list from result codes: a success sets the page count and pull
 * modes and shows adminItems through an adapter made once, while failures and empty results end
 * pulling and show a message.
 */
package cn.selvanor.cloud.paxy.activity.clientmanager;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.manage.AdminListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

final class SchoolAdminHandler extends Handler {

	SchoolAdminHandler(CMSchoolAdmin cmschooladmin) {
		manager = cmschooladmin;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 190: // 获取学校管理员成功
			manager.hideLoading();
			// arg1 is the page count: above 1 both pull directions are allowed.
			manager.totalPages = message.arg1;
			if (manager.totalPages > 1) {
				manager.listView.setMode(Mode.BOTH);
			} else {
				manager.listView.setMode(Mode.PULL_FROM_START);
			}
			if (manager.adminAdapter == null) {
				manager.adminAdapter = new AdminListAdapter(manager.context,
						manager.adminItems, manager.readStateStore, manager.userId);
				// Attached when made, also when a pull brings the first rows.
				manager.listView.getRefreshableView().setAdapter(manager.adminAdapter);
			}
			if (manager.refreshing) {
				manager.listView.onRefreshComplete();
				manager.adminAdapter.notifyDataSetChanged();
			} else {
				// A plain load re-attaches the adapter to the wrapped ListView without a notify,
				// so its rows are read from adminItems afresh.
				manager.listView.getRefreshableView().setAdapter(manager.adminAdapter);
			}
			break;

		case 110: // 获取失败
			manager.listView.onRefreshComplete();
			manager.hideLoading();
			manager.showToast(manager.getResources().getString(R.string.obtain_failure));
			break;

		case 191: // 获取学校管理员失败
			manager.hideLoading();
			manager.listView.onRefreshComplete();
			manager.listView.setMode(Mode.DISABLED);
			// Pulling is turned off and the no-data message shown, as for an empty list.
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

	final CMSchoolAdmin manager;
}
