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
 * List adapter that shows one class name per row from a list of maps.
 */
public final class ClassAdapter extends BaseAdapter {

    private Context context;
    private List    items;

    /**
     * The list is kept by reference, so changes to it show after notifyDataSetChanged.
     */
    public ClassAdapter(Context context, List items) {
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
        ClassHolder holder = null;
        if (convertView == null) {
            holder = new ClassHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.teacher_class_item, null);
            holder.className = (TextView) convertView.findViewById(R.id.tv_class_name);
            convertView.setTag(holder);
        } else {
            holder = (ClassHolder) convertView.getTag();
        }
        holder.className.setText((CharSequence) ((Map) items.get(position)).get("showName"));
        return convertView;
    }
}
