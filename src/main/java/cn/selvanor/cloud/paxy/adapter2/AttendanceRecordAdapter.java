package cn.selvanor.cloud.paxy.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.util.PrefsHelper;

import java.util.List;
import java.util.Map;

/**
 * Attendance record adapter. It shows the name and card id and tracks read state by record id. It
 * reuses the swipe-record row layout but leaves its swipe text alone.
 */
public final class AttendanceRecordAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List           items;
    private PrefsHelper    readState;
    private String         keyPrefix;

    public AttendanceRecordAdapter( Context context, List items, PrefsHelper readState,
                                    String keyPrefix) {
        this.readState = readState;
        this.keyPrefix = keyPrefix;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    /**
     * Returns the position itself, not the record map.
     */
    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AttendanceRecordHolder holder = null;
        // With an empty list, this returns null instead of a row view.
        if (items.size() <= 0)
            convertView = null;
        else {
            if (convertView == null) {
                holder = new AttendanceRecordHolder(this);
                convertView = inflater.inflate(R.layout.teacher_attendance_record_list_item, null);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.cardId = (TextView) convertView.findViewById(R.id.tv_card_id);
                holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
                convertView.setTag(holder);
            } else {
                holder = (AttendanceRecordHolder) convertView.getTag();
            }
            holder.name.setText((CharSequence) ((Map) items.get(position)).get("studentName"));
            holder.cardId.setText((CharSequence) ((Map) items.get(position)).get("cardId"));

            String read = readState.getString(keyPrefix + (String) ((Map) items.get(position)).get("id"));
            // A read row hides the icon; an unread bind shows it again on a recycled row.
            if (read != null && "1".equals(read)) {
                holder.icon.setVisibility(View.INVISIBLE);
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setBackgroundResource(R.drawable.ic_unread);

            }
        }
        return convertView;
    }
}
