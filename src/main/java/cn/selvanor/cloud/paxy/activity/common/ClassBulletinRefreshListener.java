package cn.selvanor.cloud.paxy.activity.common;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

/**
 * Toggles the side drawer; nothing is reloaded.
 */
final class ClassBulletinRefreshListener implements OnMenuItemClickListener{
	ClassBulletinRefreshListener(ClassBulletin activity){
		this.activity = activity;
	}
	
	final ClassBulletin activity;
	
	public boolean onMenuItemClick(MenuItem item) {
		activity.menuDrawer.toggleMenu();
		return false;
	}

}
