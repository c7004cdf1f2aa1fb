/*
 * Copies the date picker's current calendar into the leave form's end-date field, formatted by the
 * manager, then hides that field's hint and closes the picker.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.view.View;

import java.util.Calendar;

final class LeaveEndDateClickListener implements View.OnClickListener {
	LeaveEndDateClickListener(final ParentLeaveManager activity) {
		manager = activity;
	}

	@Override
	public final void onClick(final View v) {
		final Calendar date = manager.datePicker.getCalendar();
		manager.endDateHint.setVisibility(View.GONE);
		manager.tvEndDate.setText(ParentLeaveManager.formatDate(date));
		manager.datePicker.dismiss();
	}

	private final ParentLeaveManager manager;
}
