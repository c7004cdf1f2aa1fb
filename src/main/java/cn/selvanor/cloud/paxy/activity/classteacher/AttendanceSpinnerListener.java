package cn.selvanor.cloud.paxy.activity.classteacher;

import android.view.View;
import android.widget.AdapterView;

/**
 * 名称：AttendanceSpinnerListener.java <br/>
 * 
 *spinner的监听器
 * 
 */
final class AttendanceSpinnerListener implements AdapterView.OnItemSelectedListener {

	final CTAttendanceRecord activity;

	/**
	 * @param attendanceRecord
	 *            外部类
	 */
	AttendanceSpinnerListener(
			CTAttendanceRecord attendanceRecord) {
		activity = attendanceRecord;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		activity.statusIndex = activity.statusSpinner
				.getSelectedItemPosition();
		// typeIds is indexed by the type spinner position, so it must be built before this
		// listener is attached.
		activity.typeId = activity.typeIds[activity.typeSpinner
				.getSelectedItemPosition()];
		if (activity.adapter != null) {
			// The type spinner's position picks the swipe column, whichever spinner fired.
			activity.adapter.setMode(activity.typeSpinner.getSelectedItemPosition());
		}
		activity.loadRecords(false);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
