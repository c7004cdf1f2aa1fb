package cn.selvanor.cloud.paxy.activity.parent;

import android.view.View;

/**
 * Stores the picked index for the start time, then shows that index's label.
 */
final class LeaveStartTimeClickListener implements View.OnClickListener {
	LeaveStartTimeClickListener(final ParentLeaveManager activity) {
		manager = activity;
	}

	@Override
	public final void onClick(final View v) {
		manager.timePickerDialog.getSelectedValue();
		manager.startTimeIndex = manager.timePickerDialog.getSelectedIndex();
		manager.startTimeHint.setVisibility(View.GONE);
		manager.tvStartTime.setText(manager.timeLabels[manager.startTimeIndex]);
		manager.timePickerDialog.dismiss();
	}

	private final ParentLeaveManager manager;
}
