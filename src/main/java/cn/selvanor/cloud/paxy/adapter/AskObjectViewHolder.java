/*
 * Caches the three widgets of an ask_object_item row so AskObjectAdapter can rebind a recycled
 * view without looking them up again.
 */
package cn.selvanor.cloud.paxy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder优化
 */
final class AskObjectViewHolder {
	public ImageView subjectIcon, sexIcon;
	public TextView nameText;
	final AskObjectAdapter adapter;

	AskObjectViewHolder(AskObjectAdapter adapter) {
		this.adapter = adapter;
	}

}
