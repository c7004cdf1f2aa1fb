/*
 * Opens a new InfoDialog on the about activity's context each time the attached view is clicked.
 */
package cn.selvanor.cloud.common.activity;

import android.view.View;

import cn.selvanor.cloud.paxy.widget.InfoDialog;

final class AboutDialogListener implements View.OnClickListener {
	final AboutActivity aboutActivity;

	AboutDialogListener(AboutActivity activity) {
		this.aboutActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		new InfoDialog(aboutActivity.context).show();
	}
}
