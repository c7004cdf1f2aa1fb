/*
 * Group send action handler that reads the checked contacts' names and ids from the adapter. If
 * either string is empty it toasts a prompt to pick recipients; otherwise it opens SendMessage
 * with them as the "id" and "name" extras.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

final class GroupSendClickListener implements OnMenuItemClickListener{
	GroupSendClickListener(ContactsActionModeCallback callback){
		this.callback = callback;
	}
	
	final ContactsActionModeCallback callback;

	public boolean onMenuItemClick(MenuItem item) {
		String names = callback.activity.contactsAdapter.getCheckedValues();
		String ids = callback.activity.contactsAdapter.getCheckedKeys();
		if (names.equals("") || ids.equals("")){
			callback.activity.showToast("请选择或确认群发对象!");
		} else {
			// The strings are passed as-is, in whatever joined form the adapter returns, and the
			// intent replaces the activity's shared intent field.
			callback.activity.intent = new Intent(callback.activity.context, SendMessage.class);
			callback.activity.intent.putExtra("id", ids);
			callback.activity.intent.putExtra("name", names);
			callback.activity.startActivity(callback.activity.intent);
		}
		return false;
	}
}
