/*
 * Binds a list of maps to student rows, filling the name, class and state texts from the keys
 * studentName, cname and cstate. New rows are inflated from sm_student_manager_list_item, and
 * their views are cached in a StudentManagerViewHolder set as the tag. Recycled rows get the same
 * holder back from that tag. The unread badge depends on PrefsHelper: the value under keyPrefix
 * plus the row's id must be "1" for the icon to turn transparent.
 */
package cn.selvanor.cloud.paxy.adapter.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.util.PrefsHelper;

import java.util.List;
import java.util.Map;

/**
 * 班级管理
 */
public final class StudentManagerAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List data;
    private PrefsHelper readStore;
    private String keyPrefix;

    public StudentManagerAdapter(Context context, List data, PrefsHelper prefsHelper, String key_prefix) {
        this.context = context;
        this.readStore = prefsHelper;
        this.keyPrefix = key_prefix;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public final int getCount() {
        return data.size();
    }

    @Override
    public final Object getItem(int position) {
        // The position is returned in place of the row's map.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        // No view is built for an empty list, so data.get is never reached with it.
        if(data.size()<=0){
            return null;
        }
        StudentManagerViewHolder holder;

        // Inflation and findViewById run once per new row, not on every bind.
        if (convertView == null) {
            holder = new StudentManagerViewHolder(this);
            convertView = inflater.inflate(
                    R.layout.sm_student_manager_list_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.className = (TextView) convertView
                    .findViewById(R.id.tv_class);
            holder.state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
            convertView.setTag(holder);
        } else {
            holder = (StudentManagerViewHolder) convertView.getTag();
        }

        // The map values are cast to CharSequence, so these keys must hold text.
        holder.name.setText((CharSequence) ((Map) data.get(position)).get("studentName"));
        holder.className.setText((CharSequence) ((Map) data.get(position)).get("cname"));
        holder.state.setText((CharSequence) ((Map) data.get(position)).get("cstate"));
        // The key joins keyPrefix and the row's id, e.g. "stu_" and "21" make "stu_21". Only the
        // exact value "1" marks the row read.
        String flag = readStore.getString(keyPrefix
                + (String) ((Map) data.get(position)).get("id"));
        if (flag != null && "1".equals(flag)) {
            // Both branches set the icon because recycled rows carry the previous row's
            // background. The color replaces the badge drawable.
            holder.icon.setBackgroundColor(context.getResources().getColor(
                    R.color.transparent));
        } else {
            holder.icon.setBackgroundResource(R.drawable.ic_unread);
        }
        return convertView;
    }
}
