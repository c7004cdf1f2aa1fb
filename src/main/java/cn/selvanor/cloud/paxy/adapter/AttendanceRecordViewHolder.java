/*
 * Holds the content and date labels of one attendance row so AttendanceRecordAdapter can refill a
 * recycled view directly.
 */
package cn.selvanor.cloud.paxy.adapter;

import android.widget.TextView;

/**
* ViewHolder优化
*/
public final class AttendanceRecordViewHolder {
	public TextView contentText,dateText;
	final AttendanceRecordAdapter adapter;

	public AttendanceRecordViewHolder(AttendanceRecordAdapter adapter) {
		this.adapter = adapter;
	}

}
