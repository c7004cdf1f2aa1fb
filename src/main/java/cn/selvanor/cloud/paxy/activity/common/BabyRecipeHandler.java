/*
 * Main-thread handler that drives the KGBabyRecipe loading sequence. A week-info message reads the
 * current week, total weeks and date from paramMap, queries recipes for parent users, and then
 * loads classes. Class results set up the spinner, and recipe results build or refresh the weekday
 * pager. Whatever the code, hideLoading runs once more after the switch.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.WeekdayFragmentPagerAdapter;

final class BabyRecipeHandler extends Handler {
	final KGBabyRecipe activity;
	BabyRecipeHandler(final KGBabyRecipe activity) {
		this.activity = activity;
	}
	@SuppressLint("NewApi")
	@Override
	public final void handleMessage(final Message msg) {
		switch(msg.what){
			case 1:
				activity.hideLoading();
				activity.showSessionExpired(activity.context);
				break;
			// Codes 222 and 261 run the same spinner setup.
			case 222:
			case 261:
				activity.hideLoading();
				activity.setupClassSpinner();
				break;
			case 223:
				activity.hideLoading();
				activity.showToast(activity.getResources().getString(R.string.no_data_manger));
				break;
			case 262:
				activity.hideLoading();
				activity.showToast(activity.getResources().getString(R.string.no_data_childer_teacher));
				break;
			case 162:
				activity.hideLoading();
				// paramMap must hold these values as numeric Strings; a non-numeric value makes
				// Integer.valueOf throw NumberFormatException.
				activity.currentWeek = Integer.valueOf((String)activity.paramMap.get("currWeek"));
				activity.totalWeeks = Integer.valueOf((String)activity.paramMap.get("totalWeeks"));
				// The current week is capped at the total, e.g. week 20 of 18 becomes 18 for both
				// the current and the selected week; otherwise week 5 of 18 selects week 5.
				if(activity.currentWeek > activity.totalWeeks){
					activity.selectedWeek = activity.totalWeeks;
					activity.currentWeek = activity.totalWeeks;
				}else{
					activity.selectedWeek = activity.currentWeek;
				}
				activity.currentDate = Integer.valueOf((String)activity.paramMap.get("currDate"));
				// Only a user of type "childParent" queries recipes here, for the selected week;
				// every user then goes on to load classes.
				if("childParent".equals(activity.app.user.userType)){
					activity.queryRecipe(String.valueOf(activity.selectedWeek));
				}
				activity.loadClasses();
				break;
			case 235:
				activity.hideLoading();
				// The first recipe result creates the pager adapter, binds the pager and the title
				// indicator, and jumps to currentDate. Later results reuse the adapter and only
				// reset its data and notify it.
				if (activity.recipeAdapter == null) {
					activity.recipeAdapter = new WeekdayFragmentPagerAdapter(activity.fragmentManager);
					activity.recipeAdapter.setData(activity.recipeList,activity.currentWeek);
					activity.viewPager.setAdapter(activity.recipeAdapter);
					activity.titleIndicator.setViewPager(activity.viewPager);
					// currentDate is used directly as a page index; for example, 2 selects the
					// third page.
					activity.viewPager.setCurrentItem(activity.currentDate);
				} else {
					activity.recipeAdapter.setData(activity.recipeList, activity.currentWeek);
					activity.recipeAdapter.notifyDataSetChanged();
				}
				// menuVisible is set only once recipes are shown, and the menu rebuild that
				// follows applies it.
				activity.menuVisible = true;
				activity.supportInvalidateOptionsMenu();
				break;
			case 236:
				activity.hideLoading();
				// Same adapter handling as code 235, followed by a toast saying there is no recipe
				// for the current week.
				if (activity.recipeAdapter == null) {
					activity.recipeAdapter = new WeekdayFragmentPagerAdapter(activity.fragmentManager);
					activity.recipeAdapter.setData(activity.recipeList,activity.currentWeek);
					activity.viewPager.setAdapter(activity.recipeAdapter);
					activity.titleIndicator.setViewPager(activity.viewPager);
					activity.viewPager.setCurrentItem(activity.currentDate);
				}else{
					activity.recipeAdapter.setData(activity.recipeList, activity.currentWeek);
					activity.recipeAdapter.notifyDataSetChanged();
				}
				activity.showToast(activity.getResources().getString(R.string.no_current_week_recipe));
				activity.menuVisible = true;
				activity.supportInvalidateOptionsMenu();
				break;
			case 163:
				activity.hideLoading();
				activity.showToast(activity.getResources().getString(R.string.no_data));
				break;
			case 98:
				// Code 98 does not hide loading itself and still goes on to load classes after its
				// toast.
				activity.showToast(activity.getResources().getString(R.string.no_set_date));
				activity.loadClasses();
				break;
			case 110:
				activity.hideLoading();
				activity.showToast(activity.getResources().getString(R.string.obtain_failure));
				break;
		}
		// This runs after every message, including code 98 and unlisted codes.
		activity.hideLoading();
		super.handleMessage(msg);
	}
}
