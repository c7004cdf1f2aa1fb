/*
 * Presents a string array as spinner rows using the action_bar_spinner_item layout. A
 * StringSpinnerViewHolder kept in each row view's tag lets recycled views reuse the tv_name label.
 * getItem returns the string at the position, and getItemId returns the position itself.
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
 * spinner Adapter
 * 
 */
public final class StringSpinnerAdapter extends BaseAdapter {
	private String[] items;
	private Context context;

	public StringSpinnerAdapter(Context context, String[] objects) {
		this.context = context;
		items = objects;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StringSpinnerViewHolder holder;
		// New rows inflate the layout once and cache the label; later binds only change its text.
		if (convertView == null) {
			holder = new StringSpinnerViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.action_bar_spinner_item, null);
			holder.label = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (StringSpinnerViewHolder) convertView.getTag();
		}
		holder.label.setText(items[position]);
		return convertView;
	}

}
