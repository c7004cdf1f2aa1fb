/*
 * Holds the icon and the name, id and state views of one MachineListAdapter row so that recycled
 * rows are rebound without new lookups.
 */
package cn.selvanor.cloud.paxy.adapter.manage;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @ClassName: RollMachineViewHolder
 * @Description: 设备
 *
 */
public final class RollMachineViewHolder {
	final MachineListAdapter adapter ;
	
	public RollMachineViewHolder (MachineListAdapter adapter) {
		this.adapter = adapter;
	}
	
	public ImageView icon;
	public TextView name;
	public TextView id;
	public TextView state;
}
