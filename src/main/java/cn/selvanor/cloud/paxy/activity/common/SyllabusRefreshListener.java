package cn.selvanor.cloud.paxy.activity.common;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

/**
 * Despite its name, this only opens or closes the side drawer.
 */
final class SyllabusRefreshListener implements OnMenuItemClickListener{
	SyllabusRefreshListener(Syllabus activity){
		this.activity = activity;
	}
	
	final Syllabus activity;
	
	public boolean onMenuItemClick(MenuItem item) {
		// The return value is false, so the click stays unconsumed.
		activity.menuDrawer.toggleMenu();
		return false;
	}

}
