/*
 * Keeps the icon and the two texts of one account row, found once and stored as the row view's tag
 * for reuse.
 */
package cn.selvanor.cloud.paxy.adapter.manager;

import android.widget.ImageView;
import android.widget.TextView;

public final class AccountManagerViewHolder{
    public ImageView icon;
    public TextView schoolName;
    public TextView schoolId;
    final AccountManagerAdapter adapter;

    public AccountManagerViewHolder(AccountManagerAdapter adapter){
        this.adapter = adapter;
    }
}
