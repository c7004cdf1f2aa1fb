/*
 * Shows contacts in expandable groups. Each child row has a name, a mobile number, call and
 * message buttons, and a checkbox. The constructor splits the flat child list into per-group lists
 * keyed by the group index as a string, and gives each child a parallel unchecked state map; group
 * check states are added lazily as groups are drawn. Listener objects are built on every bind with
 * this adapter and the row's positions, and getCheckedKeys and getCheckedValues join checkedIds
 * into comma-separated strings. setCheckVisibility shows or hides all checkboxes at once.
 */
package cn.selvanor.cloud.paxy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvanor.cloud.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ContactsExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * Group maps, read for "groupId" and "groupName"; a group's index in this list is its group
	 * position.
	 */
	private List groups;
	/**
	 * Flat list of child maps; each child joins the group whose "groupId" equals its own.
	 */
	private List children;
	private LayoutInflater inflater;
	Context context;
	/**
	 * One map per group holding "G_CB". It grows in getGroupView, so it can be shorter than groups
	 * until every group has been drawn.
	 */
	List groupCheckStates;
	/**
	 * One list per group, in the same order as childrenByGroup, holding a "C_CB" map for each
	 * child.
	 */
	List childCheckStates;
	/**
	 * Children per group, keyed by group position as a string, e.g. "0" for the first group.
	 */
	Map<String, List<Map<String, String>>> childrenByGroup;
	/**
	 * This class only creates it and reads it, in getCheckedKeys and getCheckedValues.
	 */
	Map checkedIds;
	Handler handler;
	ExpandableListView listView;
	Intent intent;

	// 是否显示checkBox数字 0 true 4false
	private int checkVisibility = View.INVISIBLE;

	public ContactsExpandableAdapter(Context context, List groups, List children, ExpandableListView listView, Handler handler) {
		this.groups = groups;
		this.children = children;
		this.context = context;
		this.listView = listView;
		this.handler = handler;
		groupCheckStates = new ArrayList();
		childCheckStates = new ArrayList();
		childrenByGroup = new HashMap();
		checkedIds = new HashMap();
		inflater = LayoutInflater.from(context);
		// Every child is compared against every group, so G groups and C children cost G×C
		// comparisons. Children keep their order from the flat list. A child whose groupId matches
		// no group lands in no list and is never shown.
		for (int i = 0; i < this.groups.size(); i++) {
			List childStates = new ArrayList();
			String groupId = (String) ((Map) this.groups.get(i)).get("groupId");
			List groupChildren = new ArrayList();
			for (int j = 0; j < this.children.size(); j++) {
				if (groupId.equals(((Map) this.children.get(j)).get("groupId"))) {
					Map childState = new HashMap();
					childState.put("C_CB", false);
					childStates.add(childState);
					groupChildren.add(this.children.get(j));
				}
			}
			childCheckStates.add(childStates);
			// Keyed by index, not groupId, so lookups by position stay in step with
			// childCheckStates.
			childrenByGroup.put(i + "", groupChildren);
		}
	}

	// 设置某组所有子项的选中状态
	static void setChildrenChecked(ContactsExpandableAdapter adapter, int groupPosition, Boolean checked) {
		// Only the stored states change; the views show them after the adapter is notified and
		// rows are rebound.
		for (int i = 0; i < ((List) adapter.childCheckStates.get(groupPosition)).size(); i++) {
			((Map) ((List) adapter.childCheckStates.get(groupPosition)).get(i)).put("C_CB", checked);
		}
	}

	/**
	 * Joins the values with commas and drops the trailing comma, e.g. values a and b give "a,b";
	 * an empty map gives "". The order is whatever HashMap iteration yields, not insertion order.
	 */
	public String getCheckedValues() {
		StringBuffer sb = new StringBuffer();
		Collection values = checkedIds.values();
		if (values.size() > 0) {
			for (Iterator it = values.iterator(); it.hasNext();) {
				sb.append(it.next());
				sb.append(",");
			}
			return sb.deleteCharAt(sb.length() - 1).toString();
		} else {
			return "";
		}
	}

	/**
	 * Both getGroupView and getChildView read this field, so it covers every checkbox;
	 * notifyDataSetChanged rebinds the visible rows so the change shows at once.
	 */
	public void setCheckVisibility(int visibility) {
		this.checkVisibility = visibility;
		notifyDataSetChanged();
	}

	// 获取选中的键
	public String getCheckedKeys() {
		// Same join as getCheckedValues, over the keys instead of the values.
		StringBuffer sb = new StringBuffer();
		Set keys = checkedIds.keySet();
		if (keys.size() > 0) {
			for (Iterator it = keys.iterator(); it.hasNext();) {
				sb.append(it.next());
				sb.append(",");
			}

			return sb.deleteCharAt(sb.length() - 1).toString();
		} else {
			return "";
		}
	}

	public Object getChild(int groupPosition, int childPosition) {
		// childPosition indexes only this group's list, not the flat children list.
		return childrenByGroup.get(groupPosition + "").get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
		ChildViewHolder cvh = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.contacts_child_item, null);
			cvh = new ChildViewHolder(this);
			cvh.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			cvh.mobileView = (TextView) convertView.findViewById(R.id.tv_phone);
			cvh.checkBox = (CheckBox) convertView.findViewById(R.id.cb_child);
			cvh.callView = (ImageView) convertView.findViewById(R.id.iv_call);
			cvh.messageView = (ImageView) convertView.findViewById(R.id.iv_message);
			convertView.setTag(cvh);
		} else {
			cvh = (ChildViewHolder) convertView.getTag();
		}
		cvh.nameView.setText(childrenByGroup.get(groupPosition + "").get(childPosition).get("memberName"));
		String mobile = childrenByGroup.get(groupPosition + "").get(childPosition).get("mobile");
		// A stored literal "null" string, not a Java null, means there is no number. The
		// placeholder text is shown, while the call and message listeners still receive the raw
		// value.
		if (mobile.equals("null")) {
			cvh.mobileView.setText("暂无手机号码");
		} else {
			cvh.mobileView.setText(mobile);
		}
		cvh.checkBox.setVisibility(checkVisibility);
		// Listeners are replaced on every bind, so a recycled view acts for the position it now
		// shows, not the one it was created for.
		cvh.callView.setOnClickListener(new CallClickListener(this, mobile, groupPosition, childPosition));
		cvh.messageView.setOnClickListener(new SendMessageClickListener(this, mobile, groupPosition, childPosition));
		convertView.setOnClickListener(new ChildCheckClickListener(this, cvh, groupPosition, childPosition));
		cvh.checkBox.setOnCheckedChangeListener(new ChildCheckChangeListener(this, groupPosition, childPosition));
		// The change listener is attached before setChecked, so restoring the stored state on a
		// recycled view fires the new listener for this position whenever the state differs from
		// what the view last showed. The size guard skips a group that has no child states.
		if (((List) childCheckStates.get(groupPosition)).size() > 0) {
			cvh.checkBox.setChecked((Boolean) ((Map) ((List) childCheckStates.get(groupPosition)).get(childPosition)).get("C_CB"));
		}
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		// Relies on the constructor having made an entry for every group index; a group with no
		// matching children yields 0.
		return childrenByGroup.get(groupPosition + "").size();
	}

	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public int getGroupCount() {
		return groups.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// An unchecked entry is appended for each group up to this one, the first time it is drawn.
		while (groupCheckStates.size() <= groupPosition) {
			Map groupCheckMap = new HashMap();
			groupCheckMap.put("G_CB", false);
			groupCheckStates.add(groupCheckMap);
		}
		GroupViewHolder gvh = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.contacts_group_item, null);
			gvh = new GroupViewHolder(this);
			gvh.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			gvh.arrowView = (ImageView) convertView.findViewById(R.id.iv_jt);
			gvh.checkBox = (CheckBox) convertView.findViewById(R.id.cb_group);
			convertView.setTag(gvh);
		} else {
			gvh = (GroupViewHolder) convertView.getTag();
		}
		// jt1 is shown when the group is expanded, jt2 when it is collapsed.
		if (isExpanded) {
			gvh.arrowView.setBackgroundResource(R.drawable.jt1);
		} else {
			gvh.arrowView.setBackgroundResource(R.drawable.jt2);
		}
		gvh.nameView.setText((CharSequence) ((Map) groups.get(groupPosition)).get("groupName"));
		gvh.checkBox.setVisibility(checkVisibility);
		// As with children, the listener is re-created on each bind and given the holder so it
		// works on this row's checkbox.
		gvh.checkBox.setOnClickListener(new GroupCheckClickListener(this, gvh, groupPosition));
		// Restores the lazily created state, which stays unchecked until "G_CB" is changed.
		gvh.checkBox.setChecked((Boolean) ((Map) groupCheckStates.get(groupPosition)).get("G_CB"));
		return convertView;
	}

	/**
	 * Ids are plain positions, so they do not follow an item when the lists change.
	 */
	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
