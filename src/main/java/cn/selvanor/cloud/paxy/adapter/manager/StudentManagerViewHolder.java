/*
 * Keeps the icon and the name, class and state texts of one student row, stored as the row's tag.
 */
package cn.selvanor.cloud.paxy.adapter.manager;

import android.widget.ImageView;
import android.widget.TextView;

public final class StudentManagerViewHolder{
    public ImageView icon;
    public TextView name;
    public TextView className;
    public TextView state;
    final StudentManagerAdapter adapter;

    public StudentManagerViewHolder(StudentManagerAdapter adapter){
        this.adapter = adapter;
    }
}
