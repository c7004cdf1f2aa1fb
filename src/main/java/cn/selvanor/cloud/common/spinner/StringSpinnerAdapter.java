/*
 * Adapter that shows a fixed String array, one row per element, in a spinner_item layout. getView
 * inflates a row only when no recycled view is given and caches the row's tv_name TextView in a
 * ViewHolder stored as the view's tag. Recycled rows reuse that holder and just get new text.
 */
package cn.selvanor.cloud.common.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.selvanor.cloud.R;

/**
 * 字符串的spinner
 */
public final class StringSpinnerAdapter extends BaseAdapter {
    public final int getCount() {
        return items.length;
    }

    public final Object getItem(int position) {
        return items[position];
    }

    public final long getItemId(int position) {
        // The position doubles as the id, so ids follow array order.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_item, null);
            holder.nameText = ((TextView) convertView.findViewById(R.id.tv_name));
            convertView.setTag(holder);
        } else {
            // A recycled view is expected to carry the ViewHolder set above; any other tag type
            // fails this cast.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameText.setText(items[position]);

        return convertView;
    }

    public StringSpinnerAdapter(Context context, String[] items) {

        this.context = context;
        this.items = items;
    }

    private String[] items;
    private Context context;

}
