/*
 * Flips one child's "C_CB" flag in the adapter's childCheckStates and keeps the group's "G_CB"
 * flag in groupCheckStates consistent, then asks the adapter to redraw. It changes only these
 * state lists and does not touch checkedIds or the handler.
 */
package cn.selvanor.cloud.paxy.adapter;

import android.view.View;

import java.util.List;
import java.util.Map;

   /**
    * 孩子 checkBox点击事件
    *
    */
   final class ChildCheckClickListener implements View.OnClickListener {
	   final ContactsExpandableAdapter adapter;
       private final ChildViewHolder childHolder;
       private final int groupPosition;
       private final int childPosition;

       /**
        * 孩子 checkBox点击事件的构造函数
        * 
        * @param adapter
        *            适配器
        * @param holder
        *            ViewHolder
        * @param groupPosition
        *            组位置
        * @param childPosition
        *            子位置
        */
       ChildCheckClickListener(ContactsExpandableAdapter adapter, ChildViewHolder holder,
               int groupPosition, int childPosition) {
           this.adapter=adapter;
    	   this.childHolder = holder;
           this.groupPosition = groupPosition;
           this.childPosition = childPosition;
       }

       /**
        * Clicks on a hidden checkbox are ignored.
        */
       public final void onClick(View v) {
           // When the box is hidden, the click changes nothing and no redraw is requested.
           if (this.childHolder.checkBox.getVisibility() == View.VISIBLE) { // 仅当childCheckBox显示时处理
               // childCheckBox变为选中
               if (!(Boolean) ((Map<String, Object>) ((List<Map<String, Object>>) adapter.childCheckStates
                       .get(this.groupPosition)).get(this.childPosition)).get("C_CB")) {
                   // 更新childCheckBox的值
                   ((Map<String, Object>) ((List<Map<String, Object>>) adapter.childCheckStates
                           .get(this.groupPosition)).get(this.childPosition)).put("C_CB", true);
                   // 判断是否组中是否还有其他孩子没有被选中，如果没有，组 checkBox需要被选中
                   int cbYes = 0;
                   for (int i = 0; i < ((List<Map<String, Object>>) adapter.childCheckStates
                           .get(this.groupPosition)).size(); i++) {
                       // 判断当前组所有的checkBox框是否被选中
                       cbYes += (Boolean) ((Map<String, Object>) ((List<Map<String, Object>>) adapter.childCheckStates
                               .get(this.groupPosition)).get(i)).get("C_CB") ? 1 : 0;
                   }
                   // For example, in a group of 3 with 2 already checked, this click makes cbYes
                   // 3, so the group becomes checked. With only 1 checked before, cbYes is 2 and
                   // the group flag is left as it was.
                   if (cbYes == ((List<Map<String, Object>>) adapter.childCheckStates.get(this.groupPosition))
                           .size()) {
                       // 全部被选中，组checkBox设为true
                       ((Map<String, Object>) adapter.groupCheckStates.get(this.groupPosition)).put("G_CB", true);
                   }
               }
               else { // childCheckBox变成不选中，同时groupCheckBox设为false
                   ((Map<String, Object>) ((List<Map<String, Object>>) adapter.childCheckStates
                           .get(this.groupPosition)).get(this.childPosition)).put("C_CB", false);
                   // 判断组checkBox是否被选中
                   if ((Boolean) ((Map<String, Object>) adapter.groupCheckStates.get(this.groupPosition)).get("G_CB")) {
                       ((Map<String, Object>) adapter.groupCheckStates.get(this.groupPosition)).put("G_CB", false);
                       for (int i = 0; i < ((List<Map<String, Object>>) adapter.childCheckStates
                               .get(this.groupPosition)).size(); i++) {
                           if (this.childPosition != i) {
                               // 其他孩子保持选中
                               ((Map<String, Object>) ((List<Map<String, Object>>) adapter.childCheckStates
                                       .get(this.groupPosition)).get(i)).put("C_CB", true);
                           }
                       }
                   }
               }
               // Redraw so that getView shows the updated child and group flags.
               adapter.notifyDataSetChanged();
           }
       }
   }
