package cn.selvanor.cloud.paxy.activity.common;

import android.view.View;
import android.widget.AdapterView;

/**
 * A class change saves the chosen id and reloads the recipes of selectedWeek, the term's week.
 */
final class RecipeItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final KGBabyRecipe activity;
	
	RecipeItemSelectedListener(KGBabyRecipe recipe){
		activity = recipe;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		activity.currentWeek=activity.selectedWeek;
		// Assumes classIds is in the same order as the spinner items.
		activity.classId = activity.classIds[activity.classSpinner.getSelectedItemPosition()];
		activity.queryRecipe(String.valueOf(activity.selectedWeek));	
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
