package cn.selvanor.cloud.paxy.activity.classteacher;

import android.view.View;
import android.view.View.MeasureSpec;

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
		// The search panel's height depends on its fonts and the screen's width; the drawer is given
		// just what the panel needs at its width, so the keyword field and 查询 show whole.
		View panel = activity.menuDrawer.getMenuView();
		panel.measure(MeasureSpec.makeMeasureSpec(activity.menuDrawer.getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		activity.menuDrawer.setMenuSize(panel.getMeasuredHeight());
		activity.menuDrawer.toggleMenu();
		// Returning false leaves the item unconsumed so other handlers still see it.
		return false;
	}

}
