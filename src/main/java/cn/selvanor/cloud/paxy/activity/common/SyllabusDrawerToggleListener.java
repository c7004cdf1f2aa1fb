package cn.selvanor.cloud.paxy.activity.common;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

/**
 * Opens or closes the side drawer that holds the class spinner.
 */
final class SyllabusDrawerToggleListener implements OnMenuItemClickListener{
	SyllabusDrawerToggleListener(Syllabus activity){
		this.activity = activity;
	}
	
	final Syllabus activity;
	
	/**
	 * One item both opens and closes the drawer; the class list is not reloaded here.
	 */
	public boolean onMenuItemClick(MenuItem item) {
		// The return value is false, so the click stays unconsumed.
		activity.menuDrawer.toggleMenu();
		return false;
	}

}
