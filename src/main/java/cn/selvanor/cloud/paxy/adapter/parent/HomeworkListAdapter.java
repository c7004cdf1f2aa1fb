/*
 * Binds a list of homework maps to rows showing subjects and content. inputTime is passed through
 * DateUtil.getRelativeDay before display. A new row is inflated from parent_homework_list_item and
 * its views are cached in a HomeworkViewHolder set as the tag. The unread badge shows unless
 * PrefsHelper holds "1" under keyPrefix plus the row's id.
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
 * 家庭作业列表
 */
public final class HomeworkListAdapter extends BaseAdapter {

    private List data;
    private Context context;
    /**
     * Shared scratch value for the flag being checked, overwritten on each getView call, so it
     * only ever holds the last bound row's flag.
     */
    private String readState;
    private PrefsHelper readStore;
    private String keyPrefix;

    public HomeworkListAdapter(Context c, List data, PrefsHelper prefsHelper, String keyPrefix) {
        this.context = c;
        this.data = data;
        this.readStore = prefsHelper;
        this.keyPrefix = keyPrefix;
    }

    @Override
    public final int getCount() {
        return data.size();
    }

    @Override
    public final Object getItem(int position) {
        // Unlike the position-returning adapters, this returns the row's map itself.
        return data.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        // There is no empty-list guard here; with getCount at 0 no position is requested.
        HomeworkViewHolder holder;
        if (convertView == null) {
            holder = new HomeworkViewHolder(this);
            // A LayoutInflater is obtained from the context each time a new row is built.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.parent_homework_list_item, null);
            holder.subject = (TextView) convertView
                    .findViewById(R.id.tv_subject);
            holder.content = (TextView) convertView
                    .findViewById(R.id.tv_content);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
            convertView.setTag(holder);
        } else {
            holder = (HomeworkViewHolder) convertView.getTag();
        }

        holder.subject.setText((CharSequence) ((Map) data.get(position))
                .get("subjects"));
        holder.content.setText((CharSequence) ((Map) data.get(position))
                .get("content"));
        // The inputTime value must be a String, given the cast.
        holder.date.setText(DateUtil.getRelativeDay((String) ((Map) data.get(position))
                .get("inputTime")));
        // Key example: prefix "hw_" and id "30" read "hw_30". Only "1" counts as read.
        readState = readStore.getString(keyPrefix
                + (String) ((Map) data.get(position)).get("id"));
        if (readState != null && "1".equals(readState)) {
            // Both branches set the icon, because recycled rows keep the earlier row's background.
            // The color replaces the badge drawable.
            holder.icon.setBackgroundColor(context.getResources().getColor(
                    R.color.transparent));
        } else {
            holder.icon.setBackgroundResource(R.drawable.ic_unread);
        }
        return convertView;
    }

}
