/*
 * Records the time picker's hour as the end-time index, which the submit check compares and uses
 * to pick the sent time value, shows its label and closes the picker.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.view.View;

final class LeaveEndTimeClickListener implements View.OnClickListener {
	LeaveEndTimeClickListener(final ParentLeaveManager activity) {
		manager = activity;
	}

	@Override
	public final void onClick(final View v) {
		manager.endTimeIndex = manager.timePicker.getHour();
		manager.endTimeHint.setVisibility(View.GONE);
		manager.tvEndTime.setText(manager.timeLabels[manager.endTimeIndex]);
		manager.timePicker.dismiss();
	}

	private final ParentLeaveManager manager;
}
