package cn.selvanor.cloud.paxy.activity.common;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.WeekdayFragmentPagerAdapter;

/**
 * Applies weekly recipe results on the main thread; hideLoading runs again after the switch for
 * every message.
 */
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
			// currWeek, totalWeeks and currDate arrive as strings; a missing or non-numeric value
			// throws here.
			case 162:
				activity.hideLoading();
				activity.pageIndex = Integer.valueOf((String)activity.paramMap.get("currWeek"));
				activity.classCount = Integer.valueOf((String)activity.paramMap.get("totalWeeks"));
				// The current week is capped at the total, e.g. week 20 of 18 becomes 18 for both
				// page index and size; otherwise week 5 of 18 gives size 5.
				if(activity.pageIndex > activity.classCount){
					activity.pageSize = activity.classCount;
					activity.pageIndex = activity.classCount;
				}else{
					activity.pageSize = activity.pageIndex;
				}
				activity.selectedIndex = Integer.valueOf((String)activity.paramMap.get("currDate"));
				// Only parent accounts fetch recipes straight away, using the computed week as a
				// string.
				if("childParent".equals(activity.app.user.userType)){
					activity.queryRecipe(new StringBuilder(String.valueOf(activity.pageSize)).toString());
				}
				activity.loadClasses();
				break;
			case 235:
				activity.hideLoading();
				// The first result creates and binds the pager and indicator and jumps to the
				// current day; later results only replace the data.
				if (activity.recipeLoader == null) {
					activity.recipeLoader = new WeekdayFragmentPagerAdapter(activity.fragmentManager);
					activity.recipeLoader.setData(activity.recipeList,activity.pageIndex);
					activity.viewPager.setAdapter(activity.recipeLoader);
					activity.titleIndicator.setViewPager(activity.viewPager);
					activity.viewPager.setCurrentItem(activity.selectedIndex);
				} else {
					activity.recipeLoader.setData(activity.recipeList, activity.pageIndex);
					activity.recipeLoader.notifyDataSetChanged();
				}
				activity.menuVisible = true;
				activity.supportInvalidateOptionsMenu();
				break;
			// Same as 235, but also tells the user there is no recipe for this week.
			case 236:
				activity.hideLoading();
				if (activity.recipeLoader == null) {
					activity.recipeLoader = new WeekdayFragmentPagerAdapter(activity.fragmentManager);
					activity.recipeLoader.setData(activity.recipeList,activity.pageIndex);
					activity.viewPager.setAdapter(activity.recipeLoader);
					activity.titleIndicator.setViewPager(activity.viewPager);
					activity.viewPager.setCurrentItem(activity.selectedIndex);
				}else{
					activity.recipeLoader.setData(activity.recipeList, activity.pageIndex);
					activity.recipeLoader.notifyDataSetChanged();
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
				activity.showToast(activity.getResources().getString(R.string.no_set_date));
				activity.loadClasses();
				break;
			case 110:
				activity.hideLoading();
				activity.showToast(activity.getResources().getString(R.string.obtain_failure));
				break;
		}
		activity.hideLoading();
		super.handleMessage(msg);
	}
}
