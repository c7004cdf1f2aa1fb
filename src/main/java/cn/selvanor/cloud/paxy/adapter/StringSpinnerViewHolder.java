/*
 * Caches the tv_name label of a StringSpinnerAdapter row so rebinding a recycled view needs no new
 * lookup.
 */
package cn.selvanor.cloud.paxy.adapter;

import android.widget.TextView;

/**
 * ViewHolder优化
 */
final class StringSpinnerViewHolder {
	public TextView label;
	final StringSpinnerAdapter adapter;

	StringSpinnerViewHolder(StringSpinnerAdapter adapter) {
		this.adapter = adapter;
	}

}
