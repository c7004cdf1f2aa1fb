/*
 * Shows parent questions, each a Map of strings, as rows with a title, an addressee, the content,
 * a relative date, a solved label and an unread marker. Read state comes from the PrefsHelper
 * store under keyPrefix plus the item's "id", and a stored "1" hides the marker. Rows are recycled
 * through QuestionViewHolder tags.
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
 * 家长问答 Adapter
 */
public final class QuestionListAdapter extends BaseAdapter {
	
	private Context context;
	private List items;
	private PrefsHelper store;
	/**
	 * Prepended to each item id to form its read-flag key, so prefix "q_" and id 7 give "q_7".
	 */
	private String keyPrefix;
	public QuestionListAdapter(Context context, List items, PrefsHelper store,String keyPrefix) {
		this.context = context;
		this.items = items;
		this.store = store;
		this.keyPrefix =keyPrefix;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		QuestionViewHolder holder;
		if (convertView == null) {
			holder = new QuestionViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.parent_question_list_item, null);
			holder.toWhoView = (TextView) view.findViewById(R.id.tv_to_who);
			holder.titleView = (TextView) view.findViewById(R.id.tv_title);
			holder.contentView = (TextView) view.findViewById(R.id.tv_content);
			holder.dateView = (TextView) view.findViewById(R.id.tv_date);
			holder.replyView = (TextView) view.findViewById(R.id.tv_pl);
			holder.iconView=(ImageView)view.findViewById(R.id.imgIcon);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (QuestionViewHolder) view.getTag();
		}
		holder.titleView.setText((CharSequence) ((Map)items.get(position)).get("title"));
		// The text "null" means there is no addressee. The label is cleared, which also removes
		// text left over from a recycled row.
		if("null".equals(((Map) items.get(position)).get("objectFlag"))){
			holder.toWhoView.setText("");
		}else{
			// Prefixes "给" ("to") to the addressee.
			holder.toWhoView.setText("给"+((Map) items.get(position)).get("objectFlag"));	
		}
		
		holder.contentView.setText(((Map)items.get(position)).get("content").toString());
		// The raw inputTime string is handed to DateUtil.getRelativeDay for display.
		holder.dateView.setText(DateUtil.getRelativeDay(((Map)items.get(position)).get("inputTime").toString()));
		String replyFlag=(String)((Map)items.get(position)).get("flag");
		// A missing or non-numeric "flag" makes parseInt throw.
		int flag = Integer.parseInt(replyFlag);
		String answer="";
		// 1 shows 未解决 (unsolved) and 2 shows 已解决 (solved); 0 and any other value leave the label
		// empty. The label is always set, so recycled rows lose their old text.
		switch(flag){
			case 0:
				break;
			case 1:
				answer="未解决";
				break;
			case 2:
				answer="已解决";
				break;
			default:
				break;
		}
		holder.replyView.setText(answer);
		
		// Any value other than "1", including no stored value, shows the unread icon.
		String isread = store.getString(keyPrefix+((Map)items.get(position)).get("id"));
		if(isread!=null&&"1".equals(isread)){
			// Both branches set the background, so a recycled row never keeps the previous item's
			// marker.
			holder.iconView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		}else{
			holder.iconView.setBackgroundResource(R.drawable.ic_unread);
		}
		return view;
	}

}
