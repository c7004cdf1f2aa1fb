/*
 * Keeps the icon and the grade, teacher and year texts of one class row, kept as the row's tag for
 * reuse.
 */
package cn.selvanor.cloud.paxy.adapter.manager;

import android.widget.ImageView;
import android.widget.TextView;

public final class ClassManagerViewHolder{
    public ImageView icon;
    public TextView gradeName;
    public TextView teacherName;
    public TextView year;
    final ClassManagerAdapter adapter;

    public ClassManagerViewHolder(ClassManagerAdapter adapter){
        this.adapter = adapter;
    }
}
