/*
 * Shows an array of strings as spinner rows, one text view per row, and recycles rows through
 * SpinnerItemViewHolder tags. setItems swaps in a new array.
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
 * 下拉列表适配器
 * 
 */
public final class SpinnerAdapter extends BaseAdapter {

	private Context context;
	private String[] items;

	public SpinnerAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * This does not call notifyDataSetChanged, so the caller must call it before the spinner shows
	 * the new items.
	 */
	public void setItems(String[] items){
		this.items = items;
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

	/**
	 * BaseAdapter's getDropDownView defaults to this method, so the open dropdown uses the same
	 * row layout.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		SpinnerItemViewHolder holder;
		if (convertView == null) {
			holder = new SpinnerItemViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.spinner_item, null);
			holder.nameView = (TextView) view.findViewById(R.id.tv_name);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (SpinnerItemViewHolder) view.getTag();
		}

		holder.nameView.setText(items[position]);
		return view;
	}
}
