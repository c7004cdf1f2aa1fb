/*
 * Keeps AddRecipe's four submission values in step with the spinners by re-reading every spinner
 * whenever any one of them changes.
 */
package cn.selvanor.cloud.paxy.activity.kgschoolmanager;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	final AddRecipe activity;

	SpinnerSelectionListener(AddRecipe addrecipe) {
		activity = addrecipe;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view,
			int position, long id) {
		activity.classId = activity.classIds[(activity.classSpinner
				.getSelectedItemPosition())];
		// The weekday stays zero-based, while period and meal are one-based: 星期天 gives "0", 第2周
		// gives "2", and 午点 at position 2 gives "3".
		activity.weekDayIndex = (activity.weekSpinner
				.getSelectedItemPosition() + "");
		activity.period = (activity.periodSpinner.getSelectedItemPosition() + 1)
				+ "";
		activity.orderNum = (activity.mealSpinner.getSelectedItemPosition() + 1)
				+ "";

	}

	@Override
	public final void onNothingSelected(AdapterView parent) {

	}
}
