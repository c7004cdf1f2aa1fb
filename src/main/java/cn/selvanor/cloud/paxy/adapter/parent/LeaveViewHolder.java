/*
 * Keeps the icon and the date, reason, state and type texts of one leave row, kept as the row's
 * tag.
 */
package cn.selvanor.cloud.paxy.adapter.parent;

import android.widget.ImageView;
import android.widget.TextView;

public final class LeaveViewHolder {
    public ImageView icon;
    public TextView date;
    public TextView reason;
    public TextView state;
    public TextView type;
    final LeaveListAdapter adapter;

    public LeaveViewHolder(LeaveListAdapter adapter) {
        this.adapter = adapter;
    }
}
