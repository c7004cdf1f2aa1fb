/*
 * Menu handler that steps the syllabus forward one week and reloads it for the class at
 * selectedPosition; at or past totalWeeks it shows the end-week toast instead. For example, week 5
 * of 18 loads week "6".
 */
package cn.selvanor.cloud.paxy.activity.common;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

final class NextWeekClickListener implements OnMenuItemClickListener{
	NextWeekClickListener(Syllabus activity){
		this.activity = activity;
	}
	
	final Syllabus activity;
	
	public boolean onMenuItemClick(MenuItem item) {
		if (activity.currentWeek >= activity.totalWeeks){
			activity.showToast(activity.getResources().getString(R.string.end_week));
		} else {
			activity.currentWeek ++ ;
			activity.loadSchedule(activity.classList.get(activity.selectedPosition).get("classId"), activity.currentWeek + "");
		}
		return false;
	}
}
