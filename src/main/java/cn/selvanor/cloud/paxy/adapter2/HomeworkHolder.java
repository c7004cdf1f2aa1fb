package cn.selvanor.cloud.paxy.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the child views of a homework row between recycles.
 */
final class HomeworkHolder {

    public TextView  subject;
    public TextView  content;
    public TextView  date;
    public ImageView icon;
    /**
     * Adapter that created this holder.
     */
    final HomeworkAdapter owner;

    HomeworkHolder(HomeworkAdapter owner) {
        this.owner = owner;
    }
}
