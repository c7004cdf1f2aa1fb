package cn.selvanor.cloud.paxy.activity.common;

import android.view.View;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

/**
 * Shows the contacts' check boxes, so recipients for a group message can be picked.
 */
final class ContactsGroupSmsListener implements OnMenuItemClickListener{
	ContactsGroupSmsListener(Contacts activity){
		this.activity = activity;
	}
	
	final Contacts activity;
	
	public boolean onMenuItemClick(MenuItem item) {
		// This only makes the check boxes visible; boxes already checked are not cleared here.
		activity.contactsAdapter.setCheckVisibility(View.VISIBLE);
		return false;
	}
}
