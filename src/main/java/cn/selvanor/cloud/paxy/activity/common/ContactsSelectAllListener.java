package cn.selvanor.cloud.paxy.activity.common;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

/**
 * Calls setCheckVisibility(4) and collapses the search bar.
 */
final class ContactsSelectAllListener implements OnMenuItemClickListener{
	ContactsSelectAllListener(Contacts activity){
		this.activity = activity;
	}
	
	final Contacts activity;

	public boolean onMenuItemClick(MenuItem item) {
		activity.contactsAdapter.setCheckVisibility(4);
		activity.searchBar.collapse();
		return false;
	}
}
