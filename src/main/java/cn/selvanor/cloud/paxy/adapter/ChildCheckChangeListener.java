/*
 * Keeps the adapter's checkedIds map in step with one child checkbox and tells the adapter's
 * handler about each change. Entries are keyed by memberId and mobile joined with an underscore,
 * and each holds the member name. Contacts whose mobile is the text "null" are skipped entirely:
 * the map does not change and no message is sent.
 */
package cn.selvanor.cloud.paxy.adapter;

import android.os.Message;
import android.widget.CompoundButton;

    /**
     * 孩子checkBox改变事件
     *
     */
    final class ChildCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    	final ContactsExpandableAdapter adapter;
        private final int groupPosition;
        private final int childPosition;

        ChildCheckChangeListener(ContactsExpandableAdapter adapter, int groupPosition, int childPosition) {
            this.adapter=adapter;
        	this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        	if(!adapter.childrenByGroup.get(this.groupPosition+"").get(this.childPosition).get("mobile").equals("null")){
        		// For example, memberId "12" and mobile "555" give the key "12_555".
        		// GroupCheckClickListener and SendMessageClickListener build the same form, so
        		// selections made here and by group agree.
        		String key = adapter.childrenByGroup.get(this.groupPosition+"").get(this.childPosition).get("memberId")+"_"+adapter.childrenByGroup.get(this.groupPosition+"").get(this.childPosition).get("mobile");
        		if(isChecked){
        			adapter.checkedIds.put(key, adapter.childrenByGroup.get(this.groupPosition+"").get(this.childPosition).get("memberName"));
            	}else{
            		adapter.checkedIds.remove(key);
            	}
        		// Uses message code 4 with the new Boolean state, which is the same message
        		// GroupCheckClickListener sends.
        		Message msg = adapter.handler.obtainMessage();
                msg.obj = isChecked;
                msg.what = 4;
                adapter.handler.sendMessage(msg);
        	}
        }
    }
