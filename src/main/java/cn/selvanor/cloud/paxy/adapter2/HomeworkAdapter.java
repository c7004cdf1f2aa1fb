package cn.selvanor.cloud.paxy.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.util.DateUtil;
import cn.selvanor.cloud.common.util.PrefsHelper;

import java.util.List;
import java.util.Map;

/**
 * Homework list adapter. It marks rows unread unless the read-state store holds "1" under
 * keyPrefix plus the record's "id".
 */
public final class HomeworkAdapter extends BaseAdapter {

    private Context     context;
    private List        items;
    private PrefsHelper readState;
    private String      keyPrefix;

    /**
     * Items are kept by reference. readState and keyPrefix must be non-null for getView.
     */
    public HomeworkAdapter(Context context, List items, PrefsHelper readState, String keyPrefix) {
        this.readState = readState;
        this.keyPrefix = keyPrefix;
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
        HomeworkHolder holder = null;
        if (convertView == null) {
            holder = new HomeworkHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.teacher_homework_list_item, null);
            holder.subject = (TextView) convertView.findViewById(R.id.tv_subject);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
            convertView.setTag(holder);
        } else {
            holder = (HomeworkHolder) convertView.getTag();
        }
        holder.subject.setText((CharSequence) ((Map) items.get(position)).get("subject"));
        holder.content.setText((CharSequence) ((Map) items.get(position)).get("content"));
        holder.date.setText(DateUtil.getRelativeDay((String) ((Map) items.get(position)).get("date")));

        // The read-state key uses the record id, so a record's read mark follows it when the list
        // is reordered. For example, prefix "hw_" and id "42" give "hw_42".
        String read = readState.getString(keyPrefix + (String) ((Map) items.get(position)).get("id"));
        // Only "1" counts as read. Any other value, or a missing entry, shows the unread icon.
        if (read != null && "1".equals(read)) {
            holder.icon.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        } else {
            holder.icon.setBackgroundResource(R.drawable.ic_unread);
        }
        return convertView;
    }
}
