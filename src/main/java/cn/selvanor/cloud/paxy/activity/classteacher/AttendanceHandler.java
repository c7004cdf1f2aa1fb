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

	final CTAttendanceRecord	activity;

	AttendanceHandler(CTAttendanceRecord ctAttendanceRecord) {
		activity = ctAttendanceRecord;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				activity.dismissLoading();
				activity.listView.a(PullToRefreshBase.Mode.DISABLED);
				activity.reloadData(activity.context);
				break;
			case 110:
				activity.listView.p();
				activity.dismissLoading();
				activity.showToast(activity.getResources().getString(R.string.obtain_failure));
				break;
			case 155:
				// The adapter is created once and reused; later messages only refresh it.
				if (activity.adapter == null) {
					activity.adapter = new SwipeRecordAdapter(activity.context, activity.records, activity.readState, activity.dateButton.getText().toString(), activity.keyPrefix);
					activity.listView.a(activity.adapter);
				}
				// When loading more, only the refresh indicator is stopped; otherwise the adapter
				// is rebound to reset the list position.
				if (activity.loading) {
					activity.listView.p();
					activity.adapter.notifyDataSetChanged();
				} else {
					activity.listView.a(activity.adapter);
					activity.adapter.notifyDataSetChanged();
				}
				activity.dismissLoading();
				CTAttendanceRecord.updateRecordView(activity);
				break;
			case 156:
				activity.dismissLoading();
				activity.listView.p();
				activity.listView.a(PullToRefreshBase.Mode.DISABLED);
				activity.showToast(activity.getResources().getString(R.string.no_data));
				CTAttendanceRecord.updateRecordView(activity);
				break;
			case 280:
				activity.dismissLoading();
				// 第一项为“全部”，其余为考勤类型
				activity.classNames = new String[activity.recordList.size() + 1];
				activity.typeNames = new String[activity.recordList.size() + 1];
				activity.classNames[0] = "0";
				activity.typeNames[0] = "全部";
				for (int i = 1; i < activity.recordList.size() + 1; i++) {
					Map recordMap = (Map) activity.recordList.get(i - 1);
					activity.classNames[i] = (String) recordMap.get("typeId");
					activity.typeNames[i] = (String) recordMap.get("typeName");
				}
				activity.typeAdapter = new StringSpinnerAdapter(activity.context, activity.typeNames);
				activity.typeSpinner.setAdapter(activity.typeAdapter);
				// One listener instance serves both spinners, so either selection change rereads
				// both positions.
				AttendanceSpinnerListener spinnerListener = new AttendanceSpinnerListener(activity);
				activity.typeSpinner.setOnItemSelectedListener(spinnerListener);
				activity.statusSpinner.setOnItemSelectedListener(spinnerListener);
				break;
			case 281:
				activity.dismissLoading();
				activity.showToast("无考勤类型数据!");
				break;
			default:
				break;
		}
		// Runs after every message so the options menu reflects the new state.
		activity.supportInvalidateOptionsMenu();
		super.handleMessage(msg);
	}
	
}
