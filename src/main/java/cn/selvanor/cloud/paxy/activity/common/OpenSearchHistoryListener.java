package cn.selvanor.cloud.paxy.activity.common;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

/**
 * Calls setCheckVisibility(4) first, then opens the message history screen.
 */
final class OpenSearchHistoryListener implements OnMenuItemClickListener{
	OpenSearchHistoryListener(Contacts activity){
		this.activity = activity;
	}
	
	final Contacts activity;

	public boolean onMenuItemClick(MenuItem item) {
		activity.contactsAdapter.setCheckVisibility(4);
		activity.intent = new Intent(activity.context, SearchHistoryMessage.class);
		activity.startActivity(activity.intent);
		return false;
	}
}
