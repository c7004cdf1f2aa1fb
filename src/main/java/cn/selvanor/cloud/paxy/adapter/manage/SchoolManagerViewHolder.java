/*
 * Holds the icon, name and id views of one SchoolListAdapter row so that recycled rows are rebound
 * without looking the views up again.
 */
package cn.selvanor.cloud.paxy.adapter.manage;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @ClassName: SchoolManagerViewHolder
 * @Description: 学校管理
 *
 */
public final class SchoolManagerViewHolder {
	final   SchoolListAdapter adapter ;
	
	public SchoolManagerViewHolder (SchoolListAdapter adapter) {
		this.adapter = adapter ;
	}
	
	public ImageView icon;
	public TextView name;
	public TextView id;
	
}
