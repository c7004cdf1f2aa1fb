/*
 * Binds a list of maps to account rows in an Android list. getView inflates
 * client_manager_account_manager_list_item only when no recycled row is offered, keeps the child
 * views in an AccountManagerViewHolder stored as the row's tag, and fills the two texts from the
 * map keys groupName and name. A row's read state is looked up in PrefsHelper under keyPrefix plus
 * the row's teacherId, and a stored "1" hides the unread badge.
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
 * 账号管理
 */
public final class AccountManagerAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List data;
    private Context context;
    /**
     * Read-state store: this class only reads it, once per bound row.
     */
    private PrefsHelper readStore;
    private String keyPrefix;

    public AccountManagerAdapter(Context context, List data, PrefsHelper prefsHelper, String key_prefix) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.readStore = prefsHelper;
        this.keyPrefix = key_prefix;
    }

    @Override
    public final int getCount() {
        return data.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the row's map, so callers who need the data must index
        // the list they passed in.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        // Returns before any data.get call, so an empty list gives no row view.
        if(data.size()<=0){
            return null;
        }
        AccountManagerViewHolder holder;
        // Child views are looked up only for a new row; a recycled row gets its holder back from
        // the tag.
        if (convertView == null) {
            holder = new AccountManagerViewHolder(this);
            convertView = inflater.inflate(R.layout.client_manager_account_manager_list_item, null);
            holder.schoolName = (TextView) convertView
                    .findViewById(R.id.tv_school_name);
            holder.schoolId = (TextView) convertView
                    .findViewById(R.id.tv_school_id);
            holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
            convertView.setTag(holder);
        } else {
            holder = (AccountManagerViewHolder) convertView.getTag();
        }

        holder.schoolName.setText((CharSequence) ((Map) data.get(position)).get("groupName"));
        holder.schoolId.setText((CharSequence) ((Map) data.get(position)).get("name"));
        holder.icon.setBackgroundResource(R.drawable.ic_unread);
        // The key is keyPrefix followed by teacherId, e.g. prefix "acc_" and id "15" give
        // "acc_15". Any stored value other than "1", null included, keeps the badge.
        String flag = readStore.getString(keyPrefix
                + (String) ((Map) data.get(position)).get("teacherId"));
        if (flag != null && "1".equals(flag)) {
            // Both branches set the background because a recycled row keeps the last row's look.
            // The transparent color replaces the badge drawable.
            holder.icon.setBackgroundColor(context.getResources().getColor(
                    R.color.transparent));
        } else {
            holder.icon.setBackgroundResource(R.drawable.ic_unread);
        }

        return convertView;
    }
}
