/*
 * Lists attendance records. Each record is a map: its "msg" value fills the content text, and its
 * "time" value goes through DateUtil.getRelativeDay for the date text. Row views are recycled
 * through an AttendanceRecordViewHolder stored in the view tag, and getItem and getItemId both
 * return the position.
 */
package cn.selvanor.cloud.paxy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.util.DateUtil;

import java.util.List;
import java.util.Map;

public final class AttendanceRecordAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List records;

	public AttendanceRecordAdapter(Context context, List data) {
		inflater = LayoutInflater.from(context);
		records = data;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AttendanceRecordViewHolder holder;
		// With an empty list no row is built and null is returned.
		if (records.size() <= 0) {
			return null;
		}
		if (convertView == null) {
			holder = new AttendanceRecordViewHolder(this);
			// 导入布局并赋值给convertView
			convertView = inflater.inflate(R.layout.parent_attendance_record_list_item, null);
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(holder);
		} else {
			holder = (AttendanceRecordViewHolder) convertView.getTag();
		}
		// Both values are cast to String, so a record holding another type under these keys throws
		// ClassCastException.
		holder.contentText.setText((String) ((Map) records.get(position)).get("msg"));
		holder.dateText.setText(DateUtil.getRelativeDay((String) ((Map) records.get(position)).get("time")));
		return convertView;
	}

}
