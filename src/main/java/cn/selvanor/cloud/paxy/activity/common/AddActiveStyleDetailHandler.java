/*
 * Main-thread handler for KGAddActiveStyleDetail that turns upload and submit results into UI
 * feedback. A successful upload stores the returned image URL on the activity, and both upload
 * outcomes hide the progress bar.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.selvanor.cloud.R;

final class AddActiveStyleDetailHandler extends Handler {
	final KGAddActiveStyleDetail activity;
	AddActiveStyleDetailHandler(final KGAddActiveStyleDetail activity) {
		this.activity = activity;
	}
	@Override
	public final void handleMessage(final Message msg){
		switch (msg.what) {
		// 上传图片成功
		case 250:
			activity.hideLoading();
			// msg.obj must be a String here or the cast throws; the stored URL replaces any
			// earlier upload.
			activity.uploadedImageUrl = (String)msg.obj;
			activity.progressBar.setVisibility(View.GONE);
			activity.showToast(activity.getLocalText(R.string.upload_file_success));
			break;
		// 上传图片失败
		case 109:
			// On upload failure only the progress bar is hidden, and the loading indicator is left
			// as is.
			activity.showToast(activity.getLocalText(R.string.upload_file_failure));
			activity.progressBar.setVisibility(View.GONE);
			break;
		// 提交成功
		case 251:
			activity.showToast(activity.getLocalText(R.string.submit_success));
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
		// No loaded mark or menu refresh happens in this handler; only the per-code updates above
		// run.
		super.handleMessage(msg);
	}
}
