/*
 * Holds the icon and caption views of one grid cell; GridAdapter stores it as the cell's tag.
 */
package cn.selvanor.cloud.paxy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 主页菜单视图缓存
 */
public final class GridViewHolder {
	final GridAdapter adapter;
	   public ImageView iconView;
	   public TextView  nameView;
	   public GridViewHolder(GridAdapter adapter) {
		   this.adapter=adapter;
	    }
	   
}
