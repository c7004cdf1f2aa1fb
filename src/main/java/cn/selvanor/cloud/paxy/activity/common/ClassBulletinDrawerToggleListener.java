/*
 * Menu click handler that opens or closes the ClassBulletin activity's side drawer through
 * menuDrawer.toggleMenu, returning false so the click is not consumed.
 */
package cn.selvanor.cloud.paxy.activity.common;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

final class ClassBulletinDrawerToggleListener implements OnMenuItemClickListener{
	ClassBulletinDrawerToggleListener(ClassBulletin activity){
		this.activity = activity;
	}
	
	final ClassBulletin activity;
	
	public boolean onMenuItemClick(MenuItem item) {
		activity.menuDrawer.toggleMenu();
		return false;
	}

}
