/*
 * Main-thread handler for the Contacts screen that maps result codes to UI work. It hides loading,
 * shows toasts, builds a fresh expandable contacts adapter, and sets showMoreMenu, which decides
 * whether extra menu items appear. Code 4 starts or ends the selection action mode based on a
 * Boolean in msg.obj.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.ContactsExpandableAdapter;

final class ContactsHandler extends Handler{
	ContactsHandler(Contacts activity){
		this.activity = activity;
	}
	
	final Contacts activity;
	
	@SuppressLint("NewApi")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what){
		case 1 :
			activity.hideLoading();
			activity.showSessionExpired(activity.context);
			break;
		case 110 :
			activity.showToast(activity.getResources().getString(R.string.obtain_failure));
			activity.hideLoading();
			break;
		case 269 :
			activity.hideLoading();
			// A new adapter is created on every success from the activity's groups and contacts,
			// and it also receives activity.handler.
			activity.contactsAdapter = new ContactsExpandableAdapter(activity.context, activity.groups,
					activity.contacts, activity.contactsList, activity.handler);
			activity.contactsList.setAdapter(activity.contactsAdapter);
			activity.showMoreMenu = true;
			activity.invalidateOptionsMenu();
			break;
		case 270 :
			activity.hideLoading();
			activity.showToast(Contacts.noDataText(activity));
			activity.showMoreMenu = false;
			break;
		case 4 : 
			activity.searchActive = (Boolean) msg.obj;
			if (activity.searchActive){
				activity.actionMode = activity.startSherlockActionMode(new ContactsActionModeCallback(activity));
			} else {
				// A false message needs actionMode to have been set by an earlier true message.
				activity.actionMode.finish();
			}
			break;
		}
		super.handleMessage(msg);
	}
}
