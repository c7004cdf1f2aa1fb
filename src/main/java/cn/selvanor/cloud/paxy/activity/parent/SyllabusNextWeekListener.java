/*
 * Moves the syllabus one week forward when the menu item is tapped: past the last week it shows a
 * toast and restores the week, otherwise it redraws from cached records with code 164 or requests
 * that week if it is not cached.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

final class SyllabusNextWeekListener implements OnMenuItemClickListener {
	SyllabusNextWeekListener(final ParentSyllabus activity) {
		syllabus = activity;
	}

	@Override
	public final boolean onMenuItemClick(final MenuItem menuItem) {
		syllabus.week = syllabus.week + 1;
		if (syllabus.week > syllabus.totalWeeks) {
			syllabus.showToast(syllabus.getResources().getString(R.string.end_week));
			syllabus.week = syllabus.week - 1;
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
