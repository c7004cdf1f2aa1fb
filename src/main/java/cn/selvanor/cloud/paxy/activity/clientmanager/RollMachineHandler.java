/*
 * Applies result codes posted to this handler to CMRollMachineManager. A school-list result fills
 * parallel id and name arrays, binds the school spinner with the activity itself as selection
 * listener and rebuilds the options menu. A machine-list result sets pull modes from the page
 * count and attaches or refreshes the adapter over machineItems. The other codes hide loading and
 * end or disable pulling with a message.
 */
package cn.selvanor.cloud.paxy.activity.clientmanager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.SpinnerAdapter;
import cn.selvanor.cloud.paxy.adapter.manage.MachineListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.Map;

final class RollMachineHandler extends Handler {

	RollMachineHandler(CMRollMachineManager cmRollMachineManager) {
		manager = cmRollMachineManager;
	}

	@Override
	@SuppressLint("NewApi")
	public final void handleMessage(Message message) {
		switch (message.what) {

		case 184: // 获取列表
			manager.hideLoading();
			// schoolIds and schoolNames are built from schoolList in the same order, so one
			// spinner position picks the same school in each.
			manager.schoolIds = new String[manager.schoolList.size()];
			manager.schoolNames = new String[manager.schoolList.size()];
			for (int i = 0; i < manager.schoolList.size(); i++) {
				manager.schoolIds[i] = (String) ((Map) manager.schoolList.get(i)).get(
						"school_Id");
				manager.schoolNames[i] = (String) ((Map) manager.schoolList.get(i)).get(
						"schoolName");
			}
			manager.schoolSpinner.setAdapter(new SpinnerAdapter(
					manager.context, manager.schoolNames));
			manager.schoolSpinner.setOnItemSelectedListener(manager);
			manager.invalidateOptionsMenu();
			break;

		case 192: // 获取成功
			manager.hideLoading();
			// With arg1 of 2 or more both pull directions work; with 1 or 0, only pull-from-start.
			manager.totalPages = message.arg1;
			if (manager.totalPages > 1) {
				manager.listView.setMode(Mode.BOTH);
			} else {
				manager.listView.setMode(Mode.PULL_FROM_START);
			}
			// Made once over the shared machineItems, also given readStateStore and userId, so
			// later results only need a notify.
			if (manager.machineAdapter == null) {
				manager.machineAdapter = new MachineListAdapter(
						manager.context, manager.machineItems, manager.readStateStore,
						manager.userId);
				// Attached when made, also when a pull brings the first rows.
				manager.listView.setAdapter(manager.machineAdapter);
			}
			if (manager.refreshing) {
				manager.listView.onRefreshComplete();
				manager.machineAdapter.notifyDataSetChanged();
			} else {
				manager.listView.setAdapter(manager.machineAdapter);
				manager.machineAdapter.notifyDataSetChanged();
			}
			break;

		case 110: // 获取失败
			manager.listView.onRefreshComplete();
			manager.hideLoading();
			manager.showToast(manager.getResources().getString(R.string.obtain_failure));
			break;

		case 193: // 没有数据
			manager.hideLoading();
			manager.listView.onRefreshComplete();
			manager.listView.setMode(Mode.DISABLED);
			manager.showToast(manager.getResources().getString(R.string.no_data));
			break;

		// Code 185 gets the same handling as 193: the pull is ended, pulling is turned off and the
		// no-data message is shown.
		case 185:
			manager.hideLoading();
			manager.listView.onRefreshComplete();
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

	/**
	 * Handler built without a Looper, so it runs on the queue of the thread that constructs it.
	 */
	final CMRollMachineManager manager;
}
