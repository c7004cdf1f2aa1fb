/*
 * Menu handler on the bulletin list that opens the AddClassBulletin screen, storing the intent in
 * the activity's intent field, and returns false so the click is not consumed.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

final class OpenAddBulletinListener implements OnMenuItemClickListener{
	OpenAddBulletinListener(ClassBulletin activity){
		this.activity = activity;
	}
	
	final ClassBulletin activity;
	
	public boolean onMenuItemClick(MenuItem item) {
		activity.intent = new Intent(activity.context, AddClassBulletin.class);
		activity.startActivity(activity.intent);
		return false;
	}
}
