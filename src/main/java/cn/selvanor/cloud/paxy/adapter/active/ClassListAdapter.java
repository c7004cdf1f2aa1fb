/*
 * Binds folder item maps to list rows showing the folder name, a relative creation date and a
 * read/unread marker. Rows are recycled through a FolderViewHolder kept as the view's tag. The
 * marker is read from the PrefsHelper store under keyPrefix followed by the item's "id". The value
 * "1" clears the icon background to transparent; anything else, including a missing key, shows the
 * ic_unread drawable.
 */
package cn.selvanor.cloud.paxy.adapter.active;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.util.DateUtil;
import cn.selvanor.cloud.common.util.PrefsHelper;

import java.util.List;
import java.util.Map;

/**
 * @ClassName: ClassListAdapter
 * @Description: 家校互联：月精彩列表
 *
 */
public final class ClassListAdapter extends BaseAdapter{

	private Context context;
	private List items;
	private LayoutInflater inflater;
	private PrefsHelper store;
	/**
	 * Prepended to each item's "id" to form the store key for its read flag.
	 */
	private String keyPrefix;
	public ClassListAdapter(Context context, List items,PrefsHelper store,String keyPrefix) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
		this.store = store;
		this.keyPrefix = keyPrefix;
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
		FolderViewHolder holder;
		if (convertView == null) {
			holder = new FolderViewHolder(this);
			convertView = inflater.inflate(R.layout.kg_parent_parent_monthly_list_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.icon = (ImageView)convertView.findViewById(R.id.imgIcon);
			convertView.setTag(holder);
		} else {
			holder = (FolderViewHolder) convertView.getTag();
		}
		holder.title.setText((CharSequence) ((Map) items.get(position)).get("foldername"));
		// "creationtime" is cast to String, and DateUtil.getRelativeDay formats it for display.
		String date = ((String) ((Map) items.get(position)).get("creationtime"));
		holder.date.setText(DateUtil.getRelativeDay(date));
		
		String flag=store.getString(keyPrefix+(String) ((Map) items.get(position)).get("id"));
		// With keyPrefix "m_" and id "12" the key is "m_12", and a stored "1" counts as read. Both
		// branches set the background, so a recycled row never keeps the previous item's marker.
		if(flag!=null&&"1".equals(flag)){
			holder.icon.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		}else{
			holder.icon.setBackgroundResource(R.drawable.ic_unread);
		}
		return convertView;
	}

}
