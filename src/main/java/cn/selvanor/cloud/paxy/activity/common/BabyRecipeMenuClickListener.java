/*
 * Menu-item listener for KGBabyRecipe that opens or closes the activity's menu drawer on each tap.
 */
package cn.selvanor.cloud.paxy.activity.common;

import com.actionbarsherlock.view.MenuItem;

final class BabyRecipeMenuClickListener implements MenuItem.OnMenuItemClickListener {
	final KGBabyRecipe activity;
	BabyRecipeMenuClickListener(final KGBabyRecipe activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onMenuItemClick(final MenuItem item) {
		activity.menuDrawer.toggleMenu();
		// Returning false leaves the click unconsumed.
		return false;
	}
	
}
