/*
 * Keeps the icon and the title and date texts of one study-material row, stored as the row's tag.
 */
package cn.selvanor.cloud.paxy.adapter.parent;

import android.widget.ImageView;
import android.widget.TextView;

public final class StudyDataListViewHolder{
    public ImageView icon;
    public TextView title;
    public TextView date;
    final StudyDataListAdapter adapter;

    public StudyDataListViewHolder(StudyDataListAdapter adapter){
        this.adapter = adapter;
    }
}
