/*
 * Validates the leave form when the submit menu item is tapped and, if every check passes, hands
 * the student, dates, times and reason to the manager to submit. A field still showing the
 * placeholder text stops the submit with its own toast, checked in the order start date, end date,
 * start time, end time, then a blank reason. Times are sent as the values at the stored picker
 * indices, not as the shown labels.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

final class LeaveSubmitListener implements OnMenuItemClickListener {
	LeaveSubmitListener(final ParentLeaveManager activity) {
		manager = activity;
	}

	@Override
	public final boolean onMenuItemClick(final MenuItem menuItem) {
		// The student id is read before any check, so studentIndex must be a valid index even when
		// validation then fails.
		final String studentId = manager.studentIds[manager.studentIndex];
		if (manager.tvStartDate.getText().toString().equals("请选择")) {
			manager.showToast(manager.getResources().getString(
					R.string.select_start_date));
			return false;
		}
		if (manager.tvEndDate.getText().toString().equals("请选择")) {
			manager.showToast(manager
					.getResources().getString(R.string.select_end_date));
			return false;
		}
		if (manager.tvStartTime.getText().toString().equals("请选择")) {
			manager.showToast(manager
					.getResources().getString(R.string.select_start_time));
			return false;
		}
		if (manager.tvEndTime.getText().toString().equals("请选择")) {
			manager.showToast(manager
					.getResources().getString(R.string.select_end_time));
			return false;
		}
		if (manager.reasonEdit.getText().toString().trim().equals("")) {
			manager.showToast(manager
					.getResources().getString(R.string.edit_leave_reason));
			return false;
		}
		final String startDate = manager.tvStartDate.getText().toString();
		final String endDate = manager.tvEndDate.getText().toString();
		final String startTime = manager.timeValues[manager.startTimeIndex];
		final String endTime = manager.timeValues[manager.endTimeIndex];
		final String reason = manager.reasonEdit.getText().toString().trim();
		
		// The day count runs from start to end in yyyy-MM-dd; a negative count means the end date
		// is earlier.
		final long toStartDate = ParentLeaveManager.daysBetween(
				startDate, endDate, "yyyy-MM-dd");
		// Rejects an end date before the start date, and a same-day leave whose end time is not after
		// its start time; for example, 0 days from 14:00 to 08:00.
		if ((toStartDate == 0 && manager.endTimeIndex <= manager.startTimeIndex) || toStartDate < 0) {
			manager.showToast(manager.getResources().getString(
					R.string.select_true_date));
		} else {
			manager.submitLeave(studentId, startDate, endDate, startTime, endTime, reason);
			manager.hideKeyboard(manager.reasonEdit);
		}
		return false;
	}

	private final ParentLeaveManager manager;
}
