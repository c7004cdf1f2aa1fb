/*
 * Keeps the icon and the name, subject and type texts of one row, kept as the row view's tag.
 */
package cn.selvanor.cloud.paxy.adapter.manager;

import android.widget.ImageView;
import android.widget.TextView;

public final class WorkManagerViewHolder{
    public ImageView icon;
    public TextView name;
    public TextView subject;
    public TextView type;
    final WorkManagerAdapter adapter;

    public WorkManagerViewHolder(WorkManagerAdapter adapter){
        this.adapter = adapter;
    }
}
