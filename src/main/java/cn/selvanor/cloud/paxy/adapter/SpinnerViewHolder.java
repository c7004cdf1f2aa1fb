/*
 * Keeps the label of one ActionBarSpinnerAdapter row so a recycled view can be refilled directly.
 */
package cn.selvanor.cloud.paxy.adapter;

import android.widget.TextView;

final class SpinnerViewHolder {
	public TextView label;
	final ActionBarSpinnerAdapter adapter;

	SpinnerViewHolder(ActionBarSpinnerAdapter adapter) {
		this.adapter = adapter;
	}
}
