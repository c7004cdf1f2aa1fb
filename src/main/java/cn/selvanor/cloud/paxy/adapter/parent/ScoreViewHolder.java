/*
 * Keeps the icon and the subject, mark, time and type texts of one score row, kept as the row's
 * tag.
 */
package cn.selvanor.cloud.paxy.adapter.parent;

import android.widget.ImageView;
import android.widget.TextView;

public final class ScoreViewHolder {
    public ImageView icon;
    public TextView subject;
    public TextView mark;
    public TextView examTime;
    public TextView examType;
    final ScoreListAdapter adapter;

    public ScoreViewHolder(ScoreListAdapter adapter) {
        this.adapter = adapter;
    }
}
