/*
 * Applies a click on a group checkbox to the whole group. It expands the group, stores the state
 * under "G_CB", adds or removes each child's memberId_mobile entry in checkedIds, and notifies the
 * handler. It then updates the children's checkbox state and redraws, so both the selection map
 * and the displayed boxes agree.
 */
package cn.selvanor.cloud.paxy.adapter;

import android.os.Message;
import android.view.View;

import java.util.Map;

 /**
    * 组 checkBox 点击事件
    *
    */
   final class GroupCheckClickListener implements View.OnClickListener {
	   final ContactsExpandableAdapter adapter;
       private final GroupViewHolder holder;
       private final int groupPosition;

       GroupCheckClickListener(ContactsExpandableAdapter adapter, GroupViewHolder holder, int groupPosition) {
           this.adapter=adapter;
    	   this.holder = holder;
           this.groupPosition = groupPosition;
       }

       public final void onClick(View v) {
           // A CheckBox toggles itself before its click listener runs, so this is already the new
           // state.
           boolean isChecked = this.holder.checkBox.isChecked();
           adapter.listView.expandGroup(this.groupPosition);// 点击后展开此组
           ((Map<String, Object>) adapter.groupCheckStates.get(this.groupPosition)).put("G_CB", isChecked);
           if(isChecked){
        	   // Children whose mobile is "null" are never added, and keys that are already
        	   // present are left as they are.
        	   for (int i = 0; i < adapter.childrenByGroup.get(this.groupPosition + "").size(); i++) {
               	if(!adapter.childrenByGroup.get(this.groupPosition + "").get(i).get("mobile").equals("null")){
   					if(!adapter.checkedIds.containsKey(adapter.childrenByGroup.get(this.groupPosition + "").get(i).get("memberId")+"_"+adapter.childrenByGroup.get(this.groupPosition + "").get(i).get("mobile"))){
   						adapter.checkedIds.put(adapter.childrenByGroup.get(this.groupPosition + "").get(i).get("memberId")+"_"+adapter.childrenByGroup.get(this.groupPosition + "").get(i).get("mobile"),adapter.childrenByGroup.get(this.groupPosition + "").get(i).get("memberName"));
   					}
				}
  			}
           }else{
        	   // Removal checks every child; keys of "null" mobiles were never added and so are
        	   // simply not found.
        	   for (int i = 0; i < adapter.childrenByGroup.get(this.groupPosition + "").size(); i++) {
               	if(adapter.checkedIds.containsKey(adapter.childrenByGroup.get(this.groupPosition + "").get(i).get("memberId")+"_"+adapter.childrenByGroup.get(this.groupPosition + "").get(i).get("mobile"))){
   					adapter.checkedIds.remove(adapter.childrenByGroup.get(this.groupPosition + "").get(i).get("memberId")+"_"+adapter.childrenByGroup.get(this.groupPosition + "").get(i).get("mobile"));
   				}
  			}
           }
           
           // Sends message code 4 with the group's new state, as ChildCheckChangeListener does for
           // one child.
           Message msg = adapter.handler.obtainMessage();
           msg.obj = isChecked;
           msg.what = 4;
           adapter.handler.sendMessage(msg);
           ContactsExpandableAdapter.setChildrenChecked(adapter, groupPosition, isChecked); // 同时更新孩子的checkBox选中状态
           adapter.notifyDataSetChanged();
       }
   }
