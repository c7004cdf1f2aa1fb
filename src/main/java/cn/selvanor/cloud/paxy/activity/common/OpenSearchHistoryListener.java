/*
 * Contacts menu handler that hides the check boxes before leaving so they are not still showing on
 * return; the new intent replaces the activity's shared intent field.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.content.Intent;
import android.view.View;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

/**
 * Hides the contacts' check boxes first, then opens the message history screen.
 */
final class OpenSearchHistoryListener implements OnMenuItemClickListener{
	OpenSearchHistoryListener(Contacts activity){
		this.activity = activity;
	}
	
	final Contacts activity;

	public boolean onMenuItemClick(MenuItem item) {
		// contactsAdapter must already exist, which on this screen ContactsHandler sets up after a
		// successful contacts load.
		activity.contactsAdapter.setCheckVisibility(View.INVISIBLE);
		activity.intent = new Intent(activity.context, SearchHistoryMessage.class);
		activity.startActivity(activity.intent);
		return false;
	}
}
