/*
 * Holds the title, date and content views of one HistoryMessageAdapter row so that recycled rows
 * are rebound without new view lookups.
 */
package cn.selvanor.cloud.paxy.adapter.history;

import android.widget.TextView;

/**
 * @ClassName: HistoryViewHolder
 * @Description: 站内信
 *
 */
public final class HistoryViewHolder {
	final HistoryMessageAdapter adapter;

	public HistoryViewHolder(HistoryMessageAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView title;
	public TextView date;
	public TextView content;
}
