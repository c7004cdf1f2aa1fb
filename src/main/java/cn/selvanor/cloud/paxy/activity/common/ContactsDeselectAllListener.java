package cn.selvanor.cloud.paxy.activity.common;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

/**
 * Calls setCheckVisibility(0) on the contacts adapter.
 */
final class ContactsDeselectAllListener implements OnMenuItemClickListener{
	ContactsDeselectAllListener(Contacts activity){
		this.activity = activity;
	}
	
	final Contacts activity;
	
	public boolean onMenuItemClick(MenuItem item) {
		activity.contactsAdapter.setCheckVisibility(0);
		return false;
	}
}
