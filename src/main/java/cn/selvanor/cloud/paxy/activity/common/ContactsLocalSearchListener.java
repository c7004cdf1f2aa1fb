package cn.selvanor.cloud.paxy.activity.common;

import android.view.View;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

/**
 * Hides the contacts' check boxes and toggles the drawer that holds the search bar.
 */
final class ContactsLocalSearchListener implements OnMenuItemClickListener{
	ContactsLocalSearchListener(Contacts activity){
		this.activity = activity;
	}
	
	final Contacts activity;

	public boolean onMenuItemClick(MenuItem item) {
		// The check boxes are hidden before the drawer toggles, so opening or closing search ends
		// any group selection.
		activity.contactsAdapter.setCheckVisibility(View.INVISIBLE);
		activity.menuDrawer.toggleMenu();
		return false;
	}
}
