/*
 * Binds a list of leave maps to rows, setting each row's type label, reason and date and two
 * separate read signals. The type label is looked up in the types array passed to the constructor.
 * The state text reflects the map's own isRead value. The icon reflects a local flag in
 * PrefsHelper under keyPrefix plus the row's id. Views come from parent_leave_list_item, inflated
 * only for new rows and cached in a LeaveViewHolder set as the tag.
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
 * 请假条
 */
public final class LeaveListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List data;
    private Context context;
    private PrefsHelper readStore;
    private String keyPrefix;
    /**
     * Type labels are indexed by the numeric leave type minus one.
     */
    private String[] types;


    public LeaveListAdapter(Context c, List data, PrefsHelper prefsHelper, String keyPrefix, String[] types) {
        this.context = c;
        this.readStore = prefsHelper;
        inflater = LayoutInflater.from(this.context);
        this.data = data;
        this.keyPrefix = keyPrefix;
        this.types = types;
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
    public final View getView(int position, View convertView, ViewGroup parent) {
        // No view is produced for an empty list, so data.get is not reached.
        if(data.size()<=0){
            return null;
        }
        LeaveViewHolder holder;
        // Only new rows are inflated and searched; recycled rows reuse the holder in their tag.
        if (convertView == null) {
            holder = new LeaveViewHolder(this);
            convertView = inflater.inflate(R.layout.parent_leave_list_item,
                    null);
            holder.type = (TextView) convertView
                    .findViewById(R.id.tv_leave_type);
            holder.reason = (TextView) convertView
                    .findViewById(R.id.tv_leave_reason);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
            holder.state = (TextView) convertView.findViewById(R.id.tv_state1);
            convertView.setTag(holder);
        } else {
            holder = (LeaveViewHolder) convertView.getTag();
        }

        String type = (String) ((Map) data.get(position)).get("type");      //请假类型
        // type must be a decimal string from 1 to types.length: "3" selects types[2]. A
        // non-numeric value throws NumberFormatException, and 0 or a value over the length throws
        // ArrayIndexOutOfBoundsException.
        holder.type.setText(types[Integer.parseInt(type) - 1]);
        holder.reason.setText((String) ((Map) data.get(position)).get("reason"));
        holder.date.setText(DateUtil.getRelativeDay((String) ((Map) data.get(position)).get("date")));

        // isRead must be present, since equals is called on it. Any value other than "1" shows the
        // second text.
        if(((String)((Map) data.get(position)).get("isRead")).equals("1")){
            holder.state.setText("已阅");
            holder.state.setTextColor(0xff32cd32);
        }else{
            holder.state.setText("未阅");
        }

        // This local flag is apart from isRead. The key is keyPrefix plus id, e.g. "lv_" and "9"
        // give "lv_9", and only "1" hides the badge.
        String readValue = readStore.getString(keyPrefix
                + (String) ((Map) data.get(position)).get("id"));
        if (readValue != null && "1".equals(readValue)) {
            // Both branches set the icon because a recycled row keeps the previous row's
            // background.
            holder.icon.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        } else {
            holder.icon.setBackgroundResource(R.drawable.ic_unread);
        }

        return convertView;
    }
}
