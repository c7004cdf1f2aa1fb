/*
 * Binds a list of study-material maps to rows showing title, and date through
 * DateUtil.getRelativeDay. New rows are inflated from parent_study_data_list_item and cached in a
 * StudyDataListViewHolder tag. The unread badge is hidden when PrefsHelper holds "1" under
 * keyPrefix plus the row's id. Unlike the other adapters, the badge is hidden by changing the
 * icon's visibility rather than its background.
 */
package cn.selvanor.cloud.paxy.adapter.parent;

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
 * 学习资料信息
 */
public final class StudyDataListAdapter extends BaseAdapter {

    private List data;
    private PrefsHelper readStore;
    private String keyPrefix;
    private LayoutInflater inflater;

    public StudyDataListAdapter(Context c, List data, PrefsHelper prefsHelper, String keyPrefix) {
        this.readStore = prefsHelper;
        this.data = data;
        this.keyPrefix = keyPrefix;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public final int getCount() {
        return data.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position, not the row's map.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        // Returns before data.get for an empty list.
        if(data.size()<=0){
            return null;
        }
        StudyDataListViewHolder holder;
        // Inflation and lookups run only for new rows.
        if (convertView == null) {
            holder = new StudyDataListViewHolder(this);
            convertView = inflater.inflate(R.layout.parent_study_data_list_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
            convertView.setTag(holder);
        } else {
            holder = (StudyDataListViewHolder) convertView.getTag();
        }

        // title must be present: calling toString on a null value throws NullPointerException.
        holder.title.setText(((String) ((Map)data.get(
                position)).get("title")).toString());
        holder.date.setText(DateUtil.getRelativeDay(((String) ((Map)data.get(
                position)).get("date")).toString()));
        // Key example: "sd_" with id "4" reads "sd_4". Any value but "1" shows the badge.
        String flag = readStore.getString(keyPrefix
                + (String) ((Map) data.get(position)).get("id"));
        if (flag != null && "1".equals(flag)) {
            // INVISIBLE hides the badge but keeps its space, so row layout does not shift.
            holder.icon.setVisibility(View.INVISIBLE);
        } else {
            // Shown again, as a recycled row may have hidden it for a read item.
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setBackgroundResource(R.drawable.ic_unread);
        }
        return convertView;
    }
}
