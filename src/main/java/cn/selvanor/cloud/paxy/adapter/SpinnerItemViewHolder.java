/*
 * Holds the text view of one spinner row; SpinnerAdapter attaches it as the row's tag.
 */
package cn.selvanor.cloud.paxy.adapter;

import android.widget.TextView;

/**
 * 下拉列表视图缓存
 */
final  class SpinnerItemViewHolder {
	final SpinnerAdapter adapter;
	   public TextView nameView;
	   SpinnerItemViewHolder(SpinnerAdapter adapter) {
		   this.adapter=adapter;
	    }
	   
}
