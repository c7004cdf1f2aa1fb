/*
 * Binds a list of maps to rows showing teacherName, courseName and headName, and highlights at
 * most one row. setSelectedPosition records which row is marked, and getView paints that row
 * lan_liang and every other row white. Row views come from sm_class_work_manager_list_item and are
 * inflated only when none is recycled. Their lookups are cached in a WorkManagerViewHolder kept as
 * the tag.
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
public final class WorkManagerAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List data;
    private PrefsHelper readStore;
    private String keyPrefix;
    /**
     * -1 matches no position, since positions start at 0, so no row is highlighted until a
     * position is set.
     */
    private int selectedPosition = -1;

    public WorkManagerAdapter(Context c, List data, PrefsHelper prefsHelper, String key_prefix) {
        this.readStore = prefsHelper;
        this.keyPrefix = key_prefix;
        inflater = LayoutInflater.from(c);
        this.data = data;
    }

    /**
     * Only stores the index; rows show the new highlight once the list rebinds them.
     */
    public final void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public final int getCount() {
        return data.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself rather than the row's map.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        // Returns before data.get when the list is empty.
        if(data.size()<=0){
            return null;
        }
        WorkManagerViewHolder holder;

        // A new row is inflated and searched once; a recycled row supplies its holder through the
        // tag.
        if (convertView == null) {
            holder = new WorkManagerViewHolder(this);
            convertView = inflater.inflate(
                    R.layout.sm_class_work_manager_list_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.subject = (TextView) convertView
                    .findViewById(R.id.tv_subject);
            holder.type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
            convertView.setTag(holder);
        } else {
            holder = (WorkManagerViewHolder) convertView.getTag();
        }

        // Each value is cast to CharSequence, so the map must hold text under these keys.
        holder.name.setText((CharSequence) ((Map) data.get(position)).get("teacherName"));
        holder.subject.setText((CharSequence) ((Map) data.get(position)).get("courseName"));
        holder.type.setText((CharSequence) ((Map) data.get(position)).get("headName"));
        /*颜色标注用户被选的item*/
        if (position == selectedPosition) {
            convertView.setBackgroundResource(R.color.lan_liang);
        } else {
            // The white reset is needed because a recycled view may still carry the highlight from
            // the row it showed before.
            convertView.setBackgroundResource(R.color.white);
        }
        return convertView;
    }
}
