/*
 * Menu-item listener that opens the AddRecipe screen from the recipe activity and keeps the Intent
 * in the activity's intent field.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.content.Intent;

import cn.selvanor.cloud.paxy.activity.kgschoolmanager.AddRecipe;

import com.actionbarsherlock.view.MenuItem;

final class AddRecipeClickListener implements MenuItem.OnMenuItemClickListener {

	final KGBabyRecipe activity;
	
	AddRecipeClickListener(KGBabyRecipe recipe){
		activity = recipe;
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		activity.intent= new Intent(activity.context, AddRecipe.class);
		activity.startActivity(activity.intent);
		// Returning false leaves the click unconsumed, so normal menu handling still runs.
		return false;
	}

}
