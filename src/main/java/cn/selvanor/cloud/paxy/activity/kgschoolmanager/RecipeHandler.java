/*
 * Dispatches the message codes that reach AddRecipe's handler, whether they come from the class
 * and term requests or from the server flag relayed by RecipeRequestCallback. Codes 222 and 261
 * bind the class list, 162 builds the week spinner, and 238 reports success and clears the dish
 * text. Code 1 shows the session-expired prompt, and the other handled codes hide loading and show
 * a toast.
 */
package cn.selvanor.cloud.paxy.activity.kgschoolmanager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.StringSpinnerAdapter;

final class RecipeHandler extends Handler {
	final AddRecipe activity;

	RecipeHandler(AddRecipe addrecipe) {
		activity = addrecipe;
	}

	@Override
	@SuppressLint("NewApi")
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.showSessionExpired(activity.context);
			break;
		case 222:
			activity.bindClassList();
			break;
		case 110:
			activity.hideLoading();
			activity.showToast(activity
					.getResources().getString(
							R.string.obtain_failure));
			break;
		case 223:
			activity.hideLoading();
			activity.showToast(activity
					.getResources().getString(
							R.string.no_class_data));
			break;
		case 261:
			activity.hideLoading();
			activity.bindClassList();
			break;
		case 262:
			activity.hideLoading();
			activity.showToast(activity
					.getResources().getString(
							R.string.no_class_data));
			break;
		case 237:
			activity.hideLoading();
			activity.showToast(activity
					.getResources()
					.getString(R.string.add_recipe_exist));
			break;
		case 238:
			activity.hideLoading();
			activity.showToast(activity
					.getResources()
					.getString(R.string.add_recipe_success));
			activity.contentEdit.setText("");
			break;
		case 162:
			activity.hideLoading();
			// For example, a totalWeeks of "3" gives 第1周, 第2周 and 第3周; a value that is not a
			// number throws NumberFormatException.
			activity.totalWeeks = Integer.valueOf(((String) activity.responseData
					.get("totalWeeks")));
			activity.periodNames = new String[activity.totalWeeks];
			for (int i = 0; i < activity.totalWeeks; i++) {
				activity.periodNames[i] = "第" + (i + 1) + "周";
			}
			activity.periodSpinner.setAdapter(new StringSpinnerAdapter(
					activity.context, activity.periodNames));
			break;
		case 163:
			activity.hideLoading();
			activity.showToast(activity
					.getResources().getString(
							R.string.no_data));
			break;
		}
		// This runs after every code, including failures and unknown ones, so the submit item
		// appears once any message has arrived.
		activity.submitEnabled = true;
		activity.supportInvalidateOptionsMenu();
		super.handleMessage(msg);
	}
}
