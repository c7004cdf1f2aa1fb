/*
 * Binds school item maps to rows showing "schoolName" and "schoolId" plus a read marker. Rows are
 * inflated once and then reused through a SchoolManagerViewHolder stored as the tag. The marker is
 * read from the PrefsHelper store under keyPrefix followed by the item's "id", not its "schoolId".
 * A value of "1" makes the icon background transparent; any other value, or none, shows ic_unread.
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
 * @ClassName: SchoolListAdapter
 * @Description: 学校列表
 *
 */
public final class SchoolListAdapter extends BaseAdapter{
	private LayoutInflater  inflater ;
	private List items ;
	private Context context;
	private PrefsHelper store;
	/**
	 * Prepended to each item's "id" to form its read-flag key.
	 */
	private String keyPrefix;
	
	public SchoolListAdapter(Context context, List items , PrefsHelper store,String keyPrefix) {
		this.context = context;
		this.keyPrefix = keyPrefix ;
		this.store = store;
		inflater = LayoutInflater.from(context);
		this.items = items;
		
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
		SchoolManagerViewHolder holder ;
		if(convertView == null){
			holder = new SchoolManagerViewHolder(this);
			convertView = inflater.inflate(R.layout.client_manager_school_manager_list_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_school_name );
			holder.id = (TextView) convertView.findViewById(R.id.tv_school_id );
			holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
			convertView.setTag(holder);
		}else{
			holder = (SchoolManagerViewHolder) convertView.getTag();
		}
		// Both fields are cast to CharSequence, so each map must hold text under "schoolName" and
		// "schoolId".
		holder.name.setText((CharSequence) ((Map) items.get(position)).get("schoolName"));
		holder.id.setText((CharSequence) ((Map) items.get(position)).get("schoolId"));
		// For keyPrefix "s_" and id "3" the store key is "s_3". The id is cast to String, so a
		// non-String id throws. Both branches set the background, so a reused row loses the
		// previous school's marker.
		String flag=store.getString(keyPrefix+(String) ((Map) items.get(position)).get("id"));
		if(flag!=null&&"1".equals(flag)){
			holder.icon.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		}else{
			holder.icon.setBackgroundResource(R.drawable.ic_unread);
		}
		return convertView;
	}

}
