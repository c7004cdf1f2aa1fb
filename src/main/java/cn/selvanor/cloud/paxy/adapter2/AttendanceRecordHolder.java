package cn.selvanor.cloud.paxy.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the child views of an attendance row between recycles.
 */
public final class AttendanceRecordHolder {

    public TextView  name;
    public TextView  cardId;
    public ImageView icon;
    /**
     * Adapter that created this holder.
     */
    final AttendanceRecordAdapter owner;

    public AttendanceRecordHolder(AttendanceRecordAdapter owner) {
        this.owner = owner;
    }
}
