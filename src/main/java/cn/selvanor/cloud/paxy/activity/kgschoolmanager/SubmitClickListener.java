package cn.selvanor.cloud.paxy.activity.kgschoolmanager;

import android.content.Context;

import cn.selvanor.cloud.R;

import com.a.a.d.b.b_2;
import com.a.a.d.e;
import com.actionbarsherlock.view.MenuItem;

/**
 * Checks the dish text and sends the add-recipe request with the current selections.
 */
final class SubmitClickListener implements MenuItem.OnMenuItemClickListener {
	final AddRecipe activity;

	SubmitClickListener(AddRecipe addrecipe) {
		activity = addrecipe;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		// Only whitespace counts as empty, and that shows a prompt instead of sending.
		if (activity.contentEdit.getText().toString().trim().equals("")) {
			activity.showToast(activity
					.getResources().getString(
							R.string.edit_recipe_text));
		} else {
			Context basecontext = activity.context;
			activity.showLoading();
			activity.params = new e();
			activity.params.a("oper",
					"addCookByChildManager");
			activity.params.a("mark",
					activity.app.user.userType);
			activity.params.a("classId",
					activity.classId);
			activity.params.a("sname",
					activity.period);
			activity.params.a("weekDays",
					activity.weekDayIndex);
			activity.params.a("orderNum",
					activity.orderNum);
			activity.params.a("cookName",
					activity.contentEdit.getText().toString().trim());
			// All fields go as GET query parameters.
			activity.requestManager.a(b_2.GET,
					activity.serverUrl, activity.params,
					new RecipeRequestCallback(activity));
			activity.hideKeyboard(activity.contentEdit);
		}
		// Returning false lets the menu go on with its default handling.
		return false;
	}
}
