/*
 * Binds a list of maps to grid cells that each show the map's subject value. A new cell is
 * inflated from parent_study_data_grid_item with its text view cached in a
 * StudyDataGridViewHolder. The text view is tagged with its position so the cell's index can be
 * read back from it.
 */
package cn.selvanor.cloud.paxy.adapter.parent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.selvanor.cloud.R;

import java.util.List;
import java.util.Map;

/**
 * 学习资料目录
 */
public final class StudyDataGridAdapter extends BaseAdapter {

    private Context context;
    private List data;

    public StudyDataGridAdapter(Context c, List data) {
        context = c;
        this.data = data;
    }

    @Override
    public final int getCount() {
        return data.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the row's map, so callers can read the clicked entry directly.
        return data.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        StudyDataGridViewHolder holder;

        if (convertView == null) {
            holder = new StudyDataGridViewHolder(this);
            // A LayoutInflater is obtained from the context only when a new cell is built.
            convertView = LayoutInflater.from(context).inflate(R.layout.parent_study_data_grid_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_item_name);
            convertView.setTag(holder);
        } else {
            holder = (StudyDataGridViewHolder) convertView.getTag();
        }

        holder.name.setText((CharSequence) ((Map) data.get(position)).get("subject"));
        // Reset on every bind, since a recycled cell's text view still carries the old position.
        holder.name.setTag(position);
        return convertView;
    }
}
