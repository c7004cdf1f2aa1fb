/*
 * Caches the name, checkbox and arrow views of one group header; GroupCheckClickListener reads its
 * checkbox to learn the state after a click.
 */
package cn.selvanor.cloud.paxy.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

 /**
    * 组ViewHolder
    * 
    * @ClassName: GroupViewHolder
    */
   final class GroupViewHolder {
	   final ContactsExpandableAdapter adapter;
       public TextView nameView;
       public CheckBox checkBox;
       public ImageView arrowView;
   
       GroupViewHolder(ContactsExpandableAdapter adapter) {
		   this.adapter=adapter;
		}
   }
