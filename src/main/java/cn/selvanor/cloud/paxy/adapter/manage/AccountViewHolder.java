/*
 * Holds the icon and two text views of one AccountListAdapter row, kept as the row's tag so that
 * recycled rows skip the view lookups.
 */
package cn.selvanor.cloud.paxy.adapter.manage;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @ClassName: AccountViewHolder
 * @Description: 账号管理
 *
 */
public final class AccountViewHolder {
	final   AccountListAdapter adapter ;
	
	public AccountViewHolder (AccountListAdapter adapter) {
		this.adapter = adapter ;
	}
	
	public ImageView icon;
	public TextView schoolName;
	public TextView schoolId;
	
}
