/*
 * On click, opens the login screen and clears the current task, so back cannot reach earlier
 * activities.
 */
package cn.selvanor.cloud.common.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class LoginRedirectListener implements View.OnClickListener {

	private final Context context;
	final BaseActivity activity;

	LoginRedirectListener(BaseActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		activity.intent = new Intent();
		activity.intent.setClass(context, PaxyLogin.class);
		// CLEAR_TASK takes effect only together with NEW_TASK. NEW_TASK also lets a non-activity
		// context start the activity.
		activity.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(activity.intent);
	}
}
