/*
 * Caches the five widgets of one contact row so the adapter finds them once per inflated row. The
 * adapter reference is stored but not read here.
 */
package cn.selvanor.cloud.paxy.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

 /**
    * 孩子ViewHolder
    * 
    * @ClassName: ChildViewHolder
    */
   final class ChildViewHolder {
	   final ContactsExpandableAdapter adapter;
       public TextView nameView;
       public CheckBox checkBox;
       public TextView mobileView;
       public ImageView messageView;
       public ImageView callView;
    
	   ChildViewHolder(ContactsExpandableAdapter adapter) {
		   this.adapter=adapter;
		}
	   
   }
