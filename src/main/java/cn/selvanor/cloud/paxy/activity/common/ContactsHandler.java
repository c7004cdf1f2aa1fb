package cn.selvanor.cloud.paxy.activity.common;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.ContactsExpandableAdapter;

/**
 * Applies contact load results and switches the search action mode.
 */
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
			activity.hideProgress();
			activity.startLoading(activity.context);
			break;
		case 110 :
			activity.showToast(activity.getResources().getString(R.string.obtain_failure));
			activity.hideProgress();
			break;
		case 269 :
			activity.hideProgress();
			// A fresh adapter is built on every successful load, which drops the previous checked
			// state in the view.
			activity.contactsAdapter = new ContactsExpandableAdapter(activity.context, activity.groups,
					activity.contacts, activity.contactsList, activity.selectedIds);
			activity.contactsList.setAdapter(activity.contactsAdapter);
			activity.showMoreMenu = true;
			activity.invalidateOptionsMenu();
			break;
		case 270 :
			activity.hideProgress();
			activity.showToast(activity.getLoadError());
			activity.showMoreMenu = false;
			break;
		// obj must be a Boolean; false expects an action mode started earlier, or actionMode is
		// null.
		case 4 : 
			activity.searchActive = (Boolean) msg.obj;
			if (activity.searchActive){
				activity.actionMode = activity.beginActionMode(new ContactsActionModeCallback(activity));
			} else {
				activity.actionMode.finish();
			}
			break;
		}
		super.handleMessage(msg);
	}
}
