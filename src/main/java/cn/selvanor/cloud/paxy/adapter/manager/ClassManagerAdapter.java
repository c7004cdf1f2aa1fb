/*
 * Binds a list of maps to class rows, showing the map keys showName, teacherName and cyear in
 * three texts. getView inflates sm_class_manager_list_item only for a new row and caches its views
 * in a ClassManagerViewHolder kept as the row's tag. It reuses that holder for recycled rows. A
 * row counts as read when PrefsHelper holds "1" under keyPrefix plus its classId. Read rows get a
 * transparent icon and other rows the unread badge.
 */
package cn.selvanor.cloud.paxy.adapter.manager;

import android.annotation.SuppressLint;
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
public final class ClassManagerAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private PrefsHelper readStore;
    private String keyPrefix;
    private List data;


    public ClassManagerAdapter(Context context, List data, PrefsHelper prefsHelper, String key_prefix) {
        this.readStore = prefsHelper;
        this.keyPrefix = key_prefix;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return data.size();
    }

    @Override
    public final Object getItem(int position) {
        // Gives back the position, not the map; the caller's own list holds the data.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        // Returns before data.get is reached, so an empty list gives no view.
        if(data.size()<=0){
            return null;
        }
        ClassManagerViewHolder holder;
        // Only a new row is inflated and searched; recycled rows read the cached holder from their
        // tag.
        if (convertView == null) {
            holder = new ClassManagerViewHolder(this);
            convertView = inflater.inflate(R.layout.sm_class_manager_list_item, null);
            holder.gradeName = (TextView) convertView.findViewById(R.id.tv_grade_name);
            holder.teacherName = (TextView) convertView.findViewById(R.id.tv_class_teacher);
            holder.year = (TextView) convertView.findViewById(R.id.tv_year);
            holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
            convertView.setTag(holder);
        } else {
            holder = (ClassManagerViewHolder) convertView.getTag();
        }
        // Each value is cast to CharSequence, so the map must hold text under these keys.
        holder.gradeName.setText((CharSequence) ((Map) data.get(position)).get("showName"));
        holder.teacherName.setText((CharSequence) ((Map) data.get(position)).get("teacherName"));
        holder.year.setText((CharSequence) ((Map) data.get(position)).get("cyear"));
        // Key example: prefix "cls_" with classId "8" reads "cls_8". A missing value or anything
        // but "1" counts as unread.
        String flag = readStore.getString(this.keyPrefix + (String) ((Map) data.get(position)).get("classId"));
        if (flag != null && "1".equals(flag)) {
            // Both states are set on every bind, since a recycled row would otherwise show the
            // previous row's badge.
            holder.icon.setBackgroundColor(context.getResources().getColor(
                    R.color.transparent));
        } else {
            holder.icon.setBackgroundResource(R.drawable.ic_unread);
        }
        return convertView;
    }
}
