/*
 * Holds the icon, title and date views of one ClassListAdapter row so that a recycled row can be
 * rebound without looking its views up again.
 */
package cn.selvanor.cloud.paxy.adapter.active;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @ClassName: FolderViewHolder
 * @Description: 家校互联
 *
 */
public final class FolderViewHolder {
	final   ClassListAdapter adapter ;
	
	public FolderViewHolder(ClassListAdapter adapter) {
		this.adapter = adapter;
	}
    public ImageView icon;
    public TextView title;
    public TextView date;
}
