/*
 * When the date picker is confirmed, writes the chosen date, formatted by
 * CTAttendanceRecord.formatDate, into the date button and closes the picker. AttendanceHandler
 * later reads that button text as the date for its record adapter.
 */
package cn.selvanor.cloud.paxy.activity.classteacher;

import android.view.View;

import java.util.Calendar;

/**
 * 名称：
 * DateConfirmListener.java <br/>
 * 
 */
final class DateConfirmListener implements View.OnClickListener {

	final CTAttendanceRecord	activity;

	DateConfirmListener(CTAttendanceRecord ctAttendanceRecord) {
		activity = ctAttendanceRecord;
	}

	@Override
	public final void onClick(View v) {
		Calendar selectedDate = activity.datePicker.getCalendar();
		
		activity.dateButton.setText(CTAttendanceRecord.formatDate(selectedDate));
		activity.datePicker.dismiss();
	}
	
}
