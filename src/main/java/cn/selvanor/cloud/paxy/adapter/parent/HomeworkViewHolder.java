/*
 * Keeps the icon and the subject, content and date texts of one homework row, stored as the row's
 * tag.
 */
package cn.selvanor.cloud.paxy.adapter.parent;

import android.widget.ImageView;
import android.widget.TextView;

final class HomeworkViewHolder{
    public ImageView icon;
    public TextView subject;
    public TextView content;
    public TextView date;
    final HomeworkListAdapter adapter;

    HomeworkViewHolder(HomeworkListAdapter adapter){
        this.adapter = adapter;
    }
}
