package cn.selvanor.cloud.paxy.activity.classteacher;

import com.actionbarsherlock.view.MenuItem;

/**
 * 名称：
 * MenuItemClickListener.java <br/>
 * 
 */
final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
	
	final CTAttendanceRecord	activity;

	MenuItemClickListener(CTAttendanceRecord ctAttendanceRecord) {
		activity = ctAttendanceRecord;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		activity.menuDrawer.toggleMenu();
		// Returning false leaves the item unconsumed so other handlers still see it.
		return false;
	}

}
