/*
 * Turns the attendance screen's background results into screen updates, by the number in each
 * message's what. Case 280 builds the type spinner and attaches the spinner listener, and later
 * record messages (155, 156) fill or empty the list. Error cases (1, 110, 281) hide the loading
 * indicator and tell the user. After every message the options menu is invalidated, so it is
 * rebuilt from the state just set.
 */
package cn.selvanor.cloud.paxy.activity.classteacher;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.spinner.StringSpinnerAdapter;
import cn.selvanor.cloud.paxy.adapter2.SwipeRecordAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Map;

/**
 * 名称：AttendanceHandler.java <br/>
 * 
 * 功能：处理Messager
 * 
 * 详细描述：处理Messager
 * 
 */
final class AttendanceHandler extends Handler {

	/**
	 * The activity this handler updates; its fields are read and written directly, with no copies.
	 */
	final CTAttendanceRecord	activity;

	AttendanceHandler(CTAttendanceRecord ctAttendanceRecord) {
		activity = ctAttendanceRecord;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				activity.hideLoading();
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
			case 155:
				// A search makes a new adapter, whose read marks are those of the date searched (the
				// date may have changed); a pull-to-refresh only refreshes it.
				if (activity.adapter == null || !activity.loading) {
					activity.adapter = new SwipeRecordAdapter(activity.context, activity.records, activity.readStateStore, activity.dateButton.getText().toString(), activity.userId);
					activity.adapter.setMode(activity.typeSpinner.getSelectedItemPosition());
					activity.listView.setAdapter(activity.adapter);
				}
				// In a pull-to-refresh only the pull indicator ends and the rows redraw; a search
				// sets the new adapter on the list.
				if (activity.loading) {
					activity.listView.onRefreshComplete();
					activity.adapter.notifyDataSetChanged();
				} else {
					activity.listView.setAdapter(activity.adapter);
					activity.adapter.notifyDataSetChanged();
				}
				activity.hideLoading();
				// Searching is allowed again only once a result (rows or none) has come back.
				activity.searchEnabled = true;
				break;
			case 156:
				// No swipe matches (a date with no swipes): the previous search's rows go.
				activity.records.clear();
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
				activity.hideLoading();
				activity.listView.onRefreshComplete();
				// With no rows there is nothing to refresh, so pulling is turned off until a later
				// search.
				activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
				activity.showToast(activity.getResources().getString(R.string.no_data));
				activity.searchEnabled = true;
				break;
			case 280:
				activity.hideLoading();
				// 第一项为“全部”，其余为考勤类型
				activity.typeIds = new String[activity.typeList.size() + 1];
				activity.typeNames = new String[activity.typeList.size() + 1];
				activity.typeIds[0] = "0";
				activity.typeNames[0] = "全部";
				for (int i = 1; i < activity.typeList.size() + 1; i++) {
					Map typeMap = (Map) activity.typeList.get(i - 1);
					activity.typeIds[i] = (String) typeMap.get("typeId");
					activity.typeNames[i] = (String) typeMap.get("typeName");
				}
				activity.typeAdapter = new StringSpinnerAdapter(activity.context, activity.typeNames);
				activity.typeSpinner.setAdapter(activity.typeAdapter);
				// The same listener serves both spinners and indexes typeIds, so it is attached
				// only after the arrays are filled.
				AttendanceSpinnerListener spinnerListener = new AttendanceSpinnerListener(activity);
				activity.typeSpinner.setOnItemSelectedListener(spinnerListener);
				activity.statusSpinner.setOnItemSelectedListener(spinnerListener);
				break;
			case 281:
				activity.hideLoading();
				activity.showToast("无考勤类型数据!");
				break;
			default:
				break;
		}
		// This runs for every message, known or not.
		activity.supportInvalidateOptionsMenu();
		super.handleMessage(msg);
	}
	
}
