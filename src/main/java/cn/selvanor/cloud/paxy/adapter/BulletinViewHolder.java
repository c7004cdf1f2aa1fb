/*
 * Holds the title, date and read-marker widgets of one bulletin row so BulletinAdapter can rebind
 * a recycled view without new lookups.
 */
package cn.selvanor.cloud.paxy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder优化
 */
public final class BulletinViewHolder {
	public TextView titleText,dateText;
	public ImageView iconView;
	final BulletinAdapter adapter;

	public BulletinViewHolder(BulletinAdapter adapter) {
		this.adapter = adapter;
	}

}
