/*
 * Binds a grid of menu entries to cells that each show an icon and a caption. Each entry is a Map
 * holding an Integer drawable id under "image_selector" and a "name". Recycled cells reuse their
 * GridViewHolder through the view tag, so findViewById runs only when a cell is first inflated.
 */
package cn.selvanor.cloud.paxy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvanor.cloud.R;

import java.util.List;
import java.util.Map;

/**
 * 主页菜单网格适配器
 * 
 */
public final class GridAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Every element must be a Map with an Integer "image_selector" and a non-null "name", or
	 * getView throws.
	 */
	private List items;

	public GridAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift if the list changes.
		return position;
	}

	@Override
	@SuppressLint("UseValueOf")
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		GridViewHolder gridholder;
		if (convertView == null) {
			gridholder = new GridViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.main_grid_item, null);
			gridholder.iconView = (ImageView) view.findViewById(R.id.iv_item);
			gridholder.nameView = (TextView) view.findViewById(R.id.tv_item_name);
			view.setTag(gridholder);
		} else {
			view = convertView;
			gridholder = (GridViewHolder) view.getTag();
		}

		gridholder.iconView.setBackgroundResource((Integer) ((Map) items.get(position)).get("image_selector"));
		gridholder.iconView.setTag(new Integer(position));
		gridholder.nameView.setText(((Map) items.get(position)).get("name").toString());
		
		// Each bind attaches a new listener, which replaces the one set when the cell showed
		// another position.
		gridholder.iconView.setOnTouchListener(new GridTouchListener(this));

		return view;
	}
}
