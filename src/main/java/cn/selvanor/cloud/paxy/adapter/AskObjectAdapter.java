/*
 * Lists AskObject entries as rows, each with a subject icon, a sex icon and a name. The
 * constructor builds a table from subject name to drawable. getView reuses row views through an
 * AskObjectViewHolder kept in the view tag, and it sets every widget on each bind so nothing
 * carries over from a recycled row. getItem and getItemId both return the position rather than the
 * AskObject.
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
import cn.selvanor.cloud.paxy.bean.AskObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级教师adapter
 */
public final class AskObjectAdapter extends BaseAdapter {
	private Context context;
	private List askObjects;
	/**
	 * Maps a subject name to a drawable id; a subject missing from this table gets no icon.
	 */
	private Map subjectIcons;

	public AskObjectAdapter(Context context, List askObjects) {
		this.context = context;
		this.askObjects = askObjects;
		subjectIcons = new HashMap();
		subjectIcons.put("全部家长", R.drawable.qbjz);
		subjectIcons.put("语文", R.drawable.yuwen);
		subjectIcons.put("数学", R.drawable.sx);
		subjectIcons.put("英语", R.drawable.yy);
		subjectIcons.put("体育", R.drawable.ty);
		subjectIcons.put("音乐", R.drawable.yyue);
		subjectIcons.put("美术", R.drawable.ms);
		subjectIcons.put("物理", R.drawable.wl);
		subjectIcons.put("生物", R.drawable.sw);
		subjectIcons.put("化学", R.drawable.hx);
		subjectIcons.put("地理", R.drawable.dl);
		subjectIcons.put("政治", R.drawable.zz);
		subjectIcons.put("计算机", R.drawable.jsj);
	}

	@Override
	public int getCount() {
		return askObjects.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the list entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AskObjectViewHolder holder;
		if (convertView == null) {
			holder = new AskObjectViewHolder(this);
			// 导入布局并赋值给convertView
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ask_object_item, null);
			holder.subjectIcon = (ImageView) convertView
					.findViewById(R.id.iv_subject);
			holder.sexIcon = (ImageView) convertView.findViewById(R.id.iv_sex);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (AskObjectViewHolder) convertView.getTag();
		}
		// The list is raw-typed, so each entry is cast; an entry of another type throws
		// ClassCastException here.
		AskObject askObject = (AskObject) askObjects.get(position);
		// "男" maps to user_friend and "女" to user_woman; every other value falls through to
		// friends_group.
		if (askObject.sex.equals("男")) {
			holder.sexIcon.setBackgroundResource(R.drawable.user_friend);
		} else if (askObject.sex.equals("女")) {
			holder.sexIcon.setBackgroundResource(R.drawable.user_woman);
		} else {
			holder.sexIcon.setBackgroundResource(R.drawable.friends_group);
		}
		// With no mapped icon the background is cleared, so a recycled row does not keep the
		// previous row's subject icon.
		if (subjectIcons.get(askObject.subject) != null) {
			holder.subjectIcon.setBackgroundResource((Integer) subjectIcons
					.get(askObject.subject));
		} else {
			holder.subjectIcon.setBackgroundResource(0);
		}
		holder.nameText.setText(askObject.name);
		return convertView;
	}

}
