package cn.selvanor.cloud.paxy.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the child views of a leave row between recycles.
 */
public final class LeaveHolder {

    public TextView  name;
    public TextView  type;
    public TextView  date;
    public ImageView icon;
    /**
     * Adapter that created this holder.
     */
    final LeaveAdapter owner;

    public LeaveHolder(LeaveAdapter owner) {
        this.owner = owner;
    }
}
