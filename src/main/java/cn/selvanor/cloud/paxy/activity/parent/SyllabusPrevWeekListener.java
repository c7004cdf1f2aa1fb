/*
 * Moves the syllabus one week back when the menu item is tapped; a result at or below zero shows
 * the first-week toast and restores the week, so tapping from week 1 tries 0 and returns to 1, and
 * otherwise the week is drawn from cache or requested.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

final class SyllabusPrevWeekListener implements OnMenuItemClickListener {
	SyllabusPrevWeekListener(final ParentSyllabus activity) {
		syllabus = activity;
	}

	@Override
	public final boolean onMenuItemClick(final MenuItem menuItem) {
		syllabus.week = syllabus.week - 1;
		if (syllabus.week <= 0) {
			syllabus.showToast(syllabus.getResources().getString(R.string.frist_week));
			syllabus.week = syllabus.week + 1;
		} else {
			if (syllabus.weekInfo.containsKey(syllabus.week)) {
				syllabus.handler.sendEmptyMessage(164);
			} else {
				ParentSyllabus.requestWeekSchedule(syllabus, String.valueOf(syllabus.week));
			}
		}
		return false;
	}

	private final ParentSyllabus syllabus;
}
