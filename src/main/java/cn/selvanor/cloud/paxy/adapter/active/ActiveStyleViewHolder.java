/*
 * Holds the views of one activity-photo grid cell so that ActiveStyleImageAdapter can rebind a
 * recycled cell without looking up its views again.
 */
package cn.selvanor.cloud.paxy.adapter.active;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class ActiveStyleViewHolder {
	final   ActiveStyleImageAdapter adapter ;
	
	public ActiveStyleViewHolder(ActiveStyleImageAdapter adapter) {
		this.adapter = adapter ;
	}
	    public ImageView icon;
	    public TextView title;
	    public CheckBox checkBox;
	}
