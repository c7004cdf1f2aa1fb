/*
 * Copies the date picker's current calendar into the leave form's start-date field, formatted by
 * the manager, then hides that field's hint and closes the picker.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.view.View;

import java.util.Calendar;

final class LeaveStartDateClickListener implements View.OnClickListener {
	LeaveStartDateClickListener(final ParentLeaveManager activity) {
		manager = activity;
	}

	@Override
	public final void onClick(final View v) {
		final Calendar date = manager.datePicker.getCalendar();
		manager.startDateHint.setVisibility(View.GONE);
		manager.tvStartDate.setText(ParentLeaveManager.formatDate(date));
		manager.datePicker.dismiss();
	}

	private final ParentLeaveManager manager;
}
