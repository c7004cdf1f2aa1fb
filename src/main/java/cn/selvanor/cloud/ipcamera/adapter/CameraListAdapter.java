/*
 * Shows each camera map from the list as a row with its "displayName" and a status taken from
 * "tflag": "1" shows 正常, "2" shows 停用, and anything else shows 未知. Rows are reused: a view is
 * inflated only when convertView is null, and a CameraListViewHolder kept in its tag saves
 * repeated view lookups.
 */
package cn.selvanor.cloud.ipcamera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.selvanor.cloud.R;

import java.util.List;
import java.util.Map;

/**
 * @Description:摄像机适配器
 */
public final class CameraListAdapter extends BaseAdapter
{
	private Context context;
	private List items;

	public CameraListAdapter(Context context, List items)
	{
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount()
	{
		return items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		CameraListViewHolder holder = null;
		if (convertView == null)
		{
			holder = new CameraListViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.camera_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.stateView = (TextView) convertView.findViewById(R.id.tv_state);
			convertView.setTag(holder);
		}
		else
		{
			holder = (CameraListViewHolder) convertView.getTag();
		}
		// The holder's views are refilled on every call, since a recycled row still shows its
		// previous item.
		holder.nameView.setText((CharSequence) ((Map) items.get(position)).get("displayName"));
		String tflag = (String) ((Map) items.get(position)).get("tflag");
		String state = "";
		if (tflag.equals("1"))
			state = "正常";
		else if (tflag.equals("2"))
		{
			state = "停用";
		}
		else
		{
			state = "未知";
		}
		holder.stateView.setText(state);
		return convertView;
	}
}
