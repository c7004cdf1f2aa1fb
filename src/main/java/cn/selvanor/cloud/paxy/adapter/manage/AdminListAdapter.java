/*
 * Binds school-admin item maps to list rows showing the admin name, the school and a read marker.
 * Rows are recycled through a SchoolAdminViewHolder stored as the view's tag. The marker comes
 * from the PrefsHelper store: a stored "1" makes the icon background transparent, and any other
 * value or a missing key shows ic_unread.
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

public final class AdminListAdapter extends BaseAdapter{
	private LayoutInflater  inflater ;
	private List items ;
	private PrefsHelper store;
	private Context context;
	/**
	 * Forms the start of the store key for each row's read flag.
	 */
	private String keyPrefix;
	
	public AdminListAdapter(Context context,List items , PrefsHelper store,String keyPrefix){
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
		final SchoolAdminViewHolder holder ;
		if(convertView == null){
			holder = new SchoolAdminViewHolder(this);
			convertView = inflater.inflate(R.layout.client_manager_school_admin_list_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_admin_name );
			holder.school = (TextView) convertView.findViewById(R.id.tv_admin_school );
			holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
			convertView.setTag(holder);
		}else{
			holder = (SchoolAdminViewHolder) convertView.getTag();
		}
		// Both fields are cast to CharSequence, so the maps must hold text under "adminName" and
		// "adminSchool".
		holder.name.setText((CharSequence) ((Map) items.get(position)).get("adminName"));
		holder.school.setText((CharSequence) ((Map) items.get(position)).get("adminSchool"));
		// The read flag is keyed by keyPrefix plus the admin's school and job number, so it stays
		// with the admin when the list is reordered.
		String flag=store.getString(keyPrefix+((Map) items.get(position)).get("adminSchool")+((Map) items.get(position)).get("jobNum"));
		// With keyPrefix "a_", school "S1" and job number "42" the key is "a_S142", because the
		// parts are joined with no separator. Both branches set the background, so a recycled row
		// does not keep the previous admin's marker.
		if(flag!=null&&"1".equals(flag)){
			holder.icon.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		}else{
			holder.icon.setBackgroundResource(R.drawable.ic_unread);
		}
		return convertView;
	}

}
