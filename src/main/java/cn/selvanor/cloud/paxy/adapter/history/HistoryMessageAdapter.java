/*
 * Binds HistoryMessage objects to list rows showing the getFromTo text, the message content and a
 * relative date. Row views are inflated once and then reused through a HistoryViewHolder kept in
 * the view's tag. Every bind sets all three texts, so no text from a previous message survives
 * recycling.
 */
package cn.selvanor.cloud.paxy.adapter.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.util.DateUtil;
import cn.selvanor.cloud.paxy.bean.HistoryMessage;

import java.util.List;

/**
 * @ClassName: HistoryMessageAdapter
 * @Description: 站内信  历史消息
 *
 */
public final class HistoryMessageAdapter extends BaseAdapter {

	private Context context;
	private List items;
	private LayoutInflater inflater;

	public HistoryMessageAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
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
		if (items.size() <= 0) {
			return null;
		}
		HistoryViewHolder holder;
		// Layout ids are looked up only when a new row is inflated; recycled rows carry their
		// holder as the tag.
		if (convertView == null) {
			holder = new HistoryViewHolder(this);
			convertView = inflater.inflate(R.layout.history_message, null);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}
		// Each HistoryMessage field is read straight from the list item at this position, so the
		// list must hold HistoryMessage objects or the cast throws.
		holder.title.setText(((HistoryMessage) items.get(position))
				.getFromTo());
		holder.content.setText(((HistoryMessage) items.get(position))
				.getMsgContent());
		// The raw date string goes through DateUtil.getRelativeDay before it is displayed.
		String date = ((HistoryMessage) items.get(position)).getDate();
		
		holder.date.setText(DateUtil.getRelativeDay(date));
		return convertView;
	}

}
