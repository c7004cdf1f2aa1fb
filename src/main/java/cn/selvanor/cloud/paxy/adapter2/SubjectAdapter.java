package cn.selvanor.cloud.paxy.adapter2;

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
 * List adapter showing one subject name per row. items is public, so callers may replace the list
 * directly.
 */
public final class SubjectAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read on every call, so a replacement takes effect after notifyDataSetChanged.
     */
    public List    items;

    public SubjectAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SubjectHolder holder = null;

        if (convertView == null) {
            holder = new SubjectHolder(this);

            convertView = LayoutInflater.from(context).inflate(R.layout.teacher_subject_item, null);
            holder.subjectName = (TextView) convertView.findViewById(R.id.tv_subject_name);
            convertView.setTag(holder);
        } else {
            holder = (SubjectHolder) convertView.getTag();
        }
        holder.subjectName.setText((CharSequence) ((Map) items.get(position)).get("subjectName"));

        return convertView;
    }

}
