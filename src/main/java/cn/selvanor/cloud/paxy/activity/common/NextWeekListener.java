package cn.selvanor.cloud.paxy.activity.common;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.MenuItem;

/**
 * Steps the recipes forward one week; when currentWeek reaches totalWeeks a toast shows instead.
 */
final class  NextWeekListener implements MenuItem.OnMenuItemClickListener {

	final KGBabyRecipe activity;

	NextWeekListener(KGBabyRecipe activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (activity.currentWeek >= activity.totalWeeks) {
			activity.showToast(activity.getResources().getString(R.string.end_food));
		} else {
			activity.currentWeek++;
			activity.queryRecipe(String.valueOf(activity.currentWeek));
		}
		return false;
	}

}
