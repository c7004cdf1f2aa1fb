/*
 * Keeps the single text view of one grid cell, stored as the cell's tag.
 */
package cn.selvanor.cloud.paxy.adapter.parent;

import android.widget.TextView;

public final class StudyDataGridViewHolder{
    public TextView name;
    final StudyDataGridAdapter adapter;

    public StudyDataGridViewHolder(StudyDataGridAdapter adapter){
        this.adapter = adapter;
    }
}
