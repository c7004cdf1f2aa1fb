/*
 * Records the time picker's hour as the start-time index, which the submit check compares and uses
 * to pick the sent time value, shows its label and closes the picker.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.view.View;

final class LeaveStartTimeClickListener implements View.OnClickListener {
	LeaveStartTimeClickListener(final ParentLeaveManager activity) {
		manager = activity;
	}

	@Override
	public final void onClick(final View v) {
		manager.startTimeIndex = manager.timePicker.getHour();
		manager.startTimeHint.setVisibility(View.GONE);
		manager.tvStartTime.setText(manager.timeLabels[manager.startTimeIndex]);
		manager.timePicker.dismiss();
	}

	private final ParentLeaveManager manager;
}
