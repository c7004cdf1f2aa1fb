/*
 * Binds account item maps to list rows showing the "username" and "schoolstate" values. Rows are
 * inflated once and then reused through an AccountViewHolder kept as the view's tag. Unlike the
 * other lists in this package that use PrefsHelper, every row here gets the ic_unread drawable,
 * and no stored read flag is consulted.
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

import java.util.List;
import java.util.Map;

/**
 * @ClassName: AccountListAdapter
 * @Description: 账号列表
 *
 */
public final class AccountListAdapter extends BaseAdapter{
	private LayoutInflater  inflater ;
	private List items ;
	public AccountListAdapter (Context context , List items){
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
		AccountViewHolder holder ;
		// Only a newly inflated row looks up its views; a recycled row reuses the holder from its
		// tag.
		if(convertView == null){
			holder = new AccountViewHolder(this);
			convertView = inflater.inflate(R.layout.client_manager_account_manager_list_item, null);
			holder.schoolName = (TextView) convertView.findViewById(R.id.tv_school_name );
			holder.schoolId = (TextView) convertView.findViewById(R.id.tv_school_id );
			holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
			convertView.setTag(holder);
		}else{
			holder = (AccountViewHolder) convertView.getTag();
		}
		// Both values are cast to CharSequence, so each map must hold text under these keys or the
		// cast throws.
		holder.schoolName.setText((CharSequence) ((Map) items.get(position)).get("username"));
		holder.schoolId.setText((CharSequence) ((Map) items.get(position)).get("schoolstate"));
		holder.icon.setBackgroundResource(R.drawable.ic_unread);
		return convertView;
	}

}
