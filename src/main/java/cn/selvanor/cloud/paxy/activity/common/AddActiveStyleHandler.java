/*
 * Main-thread handler for KGAddActiveStyle. Class-list codes fill or hide the class spinner, the
 * submit-success code clears the form, and failure or session codes show notices. Every message
 * then marks the activity loaded and refreshes its menu.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.selvanor.cloud.R;

final class AddActiveStyleHandler extends Handler {
	final KGAddActiveStyle activity;
	AddActiveStyleHandler(final KGAddActiveStyle activity) {
		this.activity = activity;
	}
	@Override
	public final void handleMessage(final Message msg){
		switch (msg.what) {
		// 获取班级成功
		case 222:
		case 261:
			// This branch leaves the loading indicator visible, while the other listed codes hide
			// it.
			activity.updateClassSpinner();
			break;
		//无班级
		case 223:
		case 262:
			activity.classSpinner.setVisibility(View.GONE);
			activity.showToast(activity.getLocalText(R.string.no_class));
			activity.hideLoading();
			break;
		// 提交成功
		case 245:
			activity.showToast(activity.getLocalText(R.string.submit_success));
			// Both fields are cleared, so a second tap on submit finds empty text and is refused
			// by AddActiveStyleSubmitListener's empty check.
			activity.titleEdit.setText("");
			activity.contentEdit.setText("");
			activity.hideKeyboard(activity.contentEdit);

			activity.hideLoading();
			break;
		case 110:
			activity.showToast(activity.getResources().getString(R.string.obtain_failure));
			activity.hideLoading();
			break;
		case 1:
			activity.showSessionExpired(activity.context);
			activity.hideLoading();
			break;
		default:
			break;
		}
		KGAddActiveStyle.markLoaded(activity);
		activity.supportInvalidateOptionsMenu();
		super.handleMessage(msg);
	}
}
