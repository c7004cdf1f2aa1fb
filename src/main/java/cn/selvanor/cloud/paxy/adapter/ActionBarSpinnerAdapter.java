/*
 * Shows a string array as spinner rows. Each new row view inflates action_bar_spinner_item once
 * and keeps its tv_name label in a SpinnerViewHolder stored as the view's tag, so recycled views
 * skip the lookup. Row count and getItem read straight from the array given to the constructor.
 */
package cn.selvanor.cloud.paxy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.selvanor.cloud.R;

/**
 * title spinner Adapter
 * 
 */
public final class ActionBarSpinnerAdapter extends BaseAdapter {
	/**
	 * Kept by reference: its length is the row count and each position indexes it directly.
	 */
	private String[] items;
	private Context context;

	public ActionBarSpinnerAdapter(Context context, String[] objects) {
		this.context = context;
		items = objects;
	}

	public int getCount() {
		return items.length;
	}

	public Object getItem(int position) {
		return items[position];
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SpinnerViewHolder holder;
		// A recycled view already carries its holder in the tag, so only new views inflate the
		// layout and find the label.
		if (convertView == null) {
			holder = new SpinnerViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.action_bar_spinner_item, null);
			holder.label = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (SpinnerViewHolder) convertView.getTag();
		}
		holder.label.setText(items[position]);
		return convertView;
	}
}
