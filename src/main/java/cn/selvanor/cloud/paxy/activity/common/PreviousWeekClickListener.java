/*
 * Menu handler that steps the syllabus back one week and reloads it for the selected class; at
 * week 1 it shows the first-week toast instead. For example, week 2 loads week "1", and the next
 * click is refused.
 */
package cn.selvanor.cloud.paxy.activity.common;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

final class PreviousWeekClickListener implements OnMenuItemClickListener{
	PreviousWeekClickListener(Syllabus activity){
		this.activity = activity;
	}
	
	final Syllabus activity;
	
	public boolean onMenuItemClick(MenuItem item) {
		if (activity.currentWeek <= 1){
			activity.showToast(activity.getResources().getString(R.string.frist_week));
		} else {
			activity.currentWeek -- ;
			activity.loadSchedule(activity.classList.get(activity.selectedPosition).get("classId"), activity.currentWeek + "");
		}
		return false;
	}
}
