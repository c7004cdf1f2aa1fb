/*
 * Holds one AdminListAdapter row's icon, name and school views, kept as the row's tag so the row
 * can be reused.
 */
package cn.selvanor.cloud.paxy.adapter.manage;

import android.widget.ImageView;
import android.widget.TextView;

public final class SchoolAdminViewHolder {
	final   AdminListAdapter adapter ;
	
	public SchoolAdminViewHolder (AdminListAdapter adapter) {
		this.adapter = adapter ;
	}
	
	  public ImageView icon;
	  public TextView name;
	  public TextView school;
}
