package cn.selvanor.cloud.paxy.activity.common;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.MenuItem;

/**
 * Steps the recipes back one week; week 1 is the floor, and there a toast is shown instead.
 */
final class  PreviousWeekListener implements MenuItem.OnMenuItemClickListener {

	final KGBabyRecipe activity;

	PreviousWeekListener(KGBabyRecipe activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (activity.currentWeek <= 1) {
			activity.showToast(activity.getResources().getString(R.string.frist_week));
		} else {
			activity.currentWeek--;
			activity.queryRecipe(String.valueOf(activity.currentWeek));
		}
		return false;
	}

}
