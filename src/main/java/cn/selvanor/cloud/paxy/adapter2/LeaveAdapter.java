package cn.selvanor.cloud.paxy.adapter2;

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
 * Leave-request list adapter. It maps numeric type codes to display names and shows the read state
 * keyed by the record id.
 */
public final class LeaveAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List           items;
    private Context        context;
    private PrefsHelper    readState;
    private String keyPrefix;
    /**
     * Display names indexed by type code minus one.
     */
    private String[] typeNames;

    /**
     * 构造
     */
    public LeaveAdapter( Context context, List items, PrefsHelper readState,
                         String keyPrefix, String[] typeNames) {
        this.context = context;
        this.readState = readState;
        this.keyPrefix = keyPrefix;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.typeNames = typeNames;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    /**
     * Returns the position itself, not the record map.
     */
    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LeaveHolder holder = null;

        // With an empty list, this returns null instead of a row view.
        if (items.size() <= 0)
            convertView = null;
        else {
            if (convertView == null) {
                holder = new LeaveHolder(this);
                convertView = inflater.inflate(R.layout.teacher_leave_list_item, null);

                holder.name = (TextView) convertView.findViewById(R.id.tv_leave_name);
                holder.type = (TextView) convertView.findViewById(R.id.tv_leave_type);
                holder.date = (TextView) convertView.findViewById(R.id.tv_date);
                holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
                convertView.setTag(holder);
            } else {
                holder = (LeaveHolder) convertView.getTag();
            }

            // Must be a decimal integer string from 1 to typeNames.length. Otherwise the parse or
            // the array index throws.
            String typeCode = (String) ((Map) items.get(position)).get("type");

            holder.name.setText((String) ((Map) items.get(position)).get("name"));
            // 类型编号从1开始
            holder.type.setText(typeNames[Integer.parseInt(typeCode) - 1]);
            holder.date.setText((CharSequence) ((Map) items.get(position)).get("date"));

            // The key is keyPrefix plus the record id, so the read mark follows the record and not
            // the row.
            String read = readState.getString(keyPrefix + (String) ((Map) items.get(position)).get("id"));
            if (read != null && "1".equals(read)) {
                holder.icon.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            } else {
                holder.icon.setBackgroundResource(R.drawable.ic_unread);

            }
        }
        return convertView;
    }

}
