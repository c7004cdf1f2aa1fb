package cn.selvanor.cloud.paxy.activity.common;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.MenuItem;

/**
 * Steps the recipe page forward; when pageIndex reaches classCount a toast shows instead.
 */
final class  NextWeekListener implements MenuItem.OnMenuItemClickListener {

	final KGBabyRecipe activity;

	NextWeekListener(KGBabyRecipe activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (activity.pageIndex >= activity.classCount) {
			activity.showToast(activity.getResources().getString(R.string.end_food));
		} else {
			activity.pageIndex++;
			activity.queryRecipe(String.valueOf(activity.pageIndex));
		}
		return false;
	}

}
