/*
 * Binds device item maps to rows showing the "displayName", "tid" and "state" text plus a read
 * marker. Row views are reused through a RollMachineViewHolder kept as the view's tag. The marker
 * is looked up in the PrefsHelper store under keyPrefix plus the item's "tid". A value of "1"
 * gives a transparent icon background; anything else gives the ic_unread drawable.
 */
package cn.selvanor.cloud.paxy.adapter.manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.util.PrefsHelper;

import java.util.List;
import java.util.Map;

/**
 * @ClassName: MachineListAdapter
 * @Description: 设备列表
 *
 */
public final class MachineListAdapter extends BaseAdapter{
	private LayoutInflater  inflater ;
	private List items ;
	private Context context;
	private PrefsHelper store;
	/**
	 * Combined with each item's "tid" to name that item's read flag in the store.
	 */
	private String keyPrefix;
	public MachineListAdapter (Context context , List items , PrefsHelper store,String keyPrefix){
		this.context=context;
		this.keyPrefix=keyPrefix;
		this.store=store;
		inflater = LayoutInflater.from(context);
		this.items = items ;
		
	}
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if(items.size() <= 0){
			return null ;
		}
		RollMachineViewHolder holder ;
		if(convertView == null){
			holder = new RollMachineViewHolder(this);
			convertView = inflater.inflate(R.layout.client_manager_roll_mashine_list_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name );
			holder.id = (TextView) convertView.findViewById(R.id.tv_id );
			holder.state = (TextView) convertView.findViewById(R.id.tv_state );
			holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
			convertView.setTag(holder);
		}else{
			holder = (RollMachineViewHolder) convertView.getTag();
		}
		// These values are cast to String, so each map must hold strings under these keys.
		holder.name.setText((String) ((Map) items.get(position)).get("displayName"));
		holder.id.setText((String) ((Map) items.get(position)).get("tid"));
		String state=(String) ((Map) items.get(position)).get("state");
		holder.state.setText(state);
		// With keyPrefix "d_" and tid "T9" the key is "d_T9", so the same tid shown in the id
		// column also names the flag. Both branches reset the background, so a recycled row never
		// shows the previous device's marker.
		String flag=store.getString(keyPrefix+(String) ((Map) items.get(position)).get("tid"));
		if(flag!=null&&"1".equals(flag)){
			holder.icon.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		}else{
			holder.icon.setBackgroundResource(R.drawable.ic_unread);
		}
		return convertView;
	}

}
