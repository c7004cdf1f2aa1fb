/*
 * Lists bulletins, each a map with "title", "inputTime" and "id", and shows the title, a relative
 * date from DateUtil.getRelativeDay and a read or unread marker. Read state is looked up in the
 * PrefsHelper under the user id joined with the bulletin id, so one user's marks are stored under
 * keys separate from another's. Row views are recycled through a BulletinViewHolder in the view
 * tag.
 */
package cn.selvanor.cloud.paxy.adapter;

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
 * 通知adapter
 */
public final class BulletinAdapter extends BaseAdapter {

	private List bulletins;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Only read here; a mark written elsewhere appears once the row is rebound.
	 */
	private PrefsHelper readStore;
	private String userId;

	public BulletinAdapter(Context context, List data, PrefsHelper readStore,
			String uid) {
		this.context = context;
		bulletins = data;
		inflater = LayoutInflater.from(this.context);
		this.readStore = readStore;
		userId = uid;
	}

	@Override
	public int getCount() {
		return bulletins.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BulletinViewHolder holder;
		if (bulletins.size() <= 0) {
			return null;
		}
		if (convertView == null) {
			holder = new BulletinViewHolder(this);
			// 导入布局并赋值给convertView
			convertView = inflater.inflate(R.layout.kg_parent_bulletin_list_item, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
			holder.iconView = (ImageView) convertView.findViewById(R.id.imgIcon);
			convertView.setTag(holder);
		} else {
			holder = (BulletinViewHolder) convertView.getTag();
		}
		holder.titleText.setText((CharSequence) ((Map) bulletins.get(position)).get("title"));
		String time = (String) ((Map) bulletins.get(position)).get("inputTime");
		holder.dateText.setText(DateUtil.getRelativeDay(time));
		String bulletinId = (String) ((Map) bulletins.get(position)).get("id");
		// 读取已读标识
		String mark = readStore.getString(userId + bulletinId);
		// The key is plain concatenation: user "u7" with bulletin "42" gives "u742". Only the
		// value "1" counts as read and makes the icon background transparent; any other value, or
		// none, shows ic_unread.
		if (mark != null && "1".equals(mark)) {
			holder.iconView.setBackgroundColor(context.getResources().getColor(
					R.color.transparent));
		} else {
			holder.iconView.setBackgroundResource(R.drawable.ic_unread);
		}
		return convertView;
	}
}
