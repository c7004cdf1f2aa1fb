package cn.selvanor.cloud.paxy.activity.common;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

/**
 * Calls setCheckVisibility(4) and toggles the drawer that holds the search bar.
 */
final class ContactsSelectAllListener implements OnMenuItemClickListener{
	ContactsSelectAllListener(Contacts activity){
		this.activity = activity;
	}
	
	final Contacts activity;

	public boolean onMenuItemClick(MenuItem item) {
		activity.contactsAdapter.setCheckVisibility(4);
		activity.menuDrawer.toggleMenu();
		return false;
	}
}
