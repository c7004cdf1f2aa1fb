/*
 * Handles the submit menu item. Blank or whitespace-only dish text only shows a prompt; otherwise
 * the recipe fields gathered by SpinnerSelectionListener are sent to serverUrl, and
 * RecipeRequestCallback handles the reply.
 */
package cn.selvanor.cloud.paxy.activity.kgschoolmanager;


import cn.selvanor.cloud.R;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;
import com.actionbarsherlock.view.MenuItem;

final class SubmitClickListener implements MenuItem.OnMenuItemClickListener {
	final AddRecipe activity;

	SubmitClickListener(AddRecipe addrecipe) {
		activity = addrecipe;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		if (activity.contentEdit.getText().toString().trim().equals("")) {
			activity.showToast(activity
					.getResources().getString(
							R.string.edit_recipe_text));
		} else {
			activity.showLoading();
			// A new RequestParams on each submit keeps earlier parameters out of this request; the
			// server field names differ from the local ones, for example sname carries the
			// one-based period.
			activity.params = new RequestParams();
			activity.params.addBodyParameter("oper",
					"addCookByChildManager");
			activity.params.addBodyParameter("mark",
					activity.app.user.userType);
			activity.params.addBodyParameter("classId",
					activity.classId);
			activity.params.addBodyParameter("sname",
					activity.period);
			activity.params.addBodyParameter("weekDays",
					activity.weekDayIndex);
			activity.params.addBodyParameter("orderNum",
					activity.orderNum);
			activity.params.addBodyParameter("cookName",
					activity.contentEdit.getText().toString().trim());
			activity.requestManager.send(HttpMethod.GET,
					activity.serverUrl, activity.params,
					new RecipeRequestCallback(activity));
			activity.hideKeyboard(activity.contentEdit);
		}
		// Returning false lets the selection continue on to the activity's onOptionsItemSelected.
		return false;
	}
}
