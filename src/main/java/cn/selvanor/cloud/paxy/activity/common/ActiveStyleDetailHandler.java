/*
 * Main-thread message handler for KGActiveStyleDetail in which each message's what code picks one
 * UI update: starting the delete routine, a session-expired notice, a toast for a set cover, a
 * deleted picture or a failure, or rebuilding the picture pager. After the switch, every message
 * marks the activity loaded and rebuilds its options menu, whatever the code.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.active.ActiveStyleDetailPictureAdapter;

final class ActiveStyleDetailHandler extends Handler {
	final KGActiveStyleDetail activity;
	ActiveStyleDetailHandler(final KGActiveStyleDetail activity) {
		this.activity = activity;
	}
	@SuppressLint("NewApi")
	@Override
	public final void handleMessage(final Message msg) {
		switch(msg.what){
			case 0:
				// Unlike the other listed codes, 0 leaves the loading indicator as it is.
				activity.deleteActivity();
				break;
			case 1:
				activity.hideLoading();
				activity.showSessionExpired(activity.context);
				break;
			case 259:
				activity.showToast(activity.getResources().getString(R.string.set_cover_success));
				activity.hideLoading();
				break;
			case 243:
				// Setting a cover is enabled first, and then a fresh adapter is built from the
				// current image list on each such message, with the "3gImage" setting passed in.
				KGActiveStyleDetail.enableSetCover(activity);
				activity.pictureAdapter = new ActiveStyleDetailPictureAdapter(activity.context, activity.images, activity.bitmapUtils,activity.currentIndex, activity.handler, activity.app.settingsStore.getBoolean("3gImage"));
				activity.pager.setAdapter(activity.pictureAdapter);
				// The counter text always starts at the first picture; for example, six images
				// give "1/6".
				activity.countView.setText("1/" + activity.images.size());
				// This calls the platform invalidateOptionsMenu in addition to the support call
				// below, which is why the method carries the NewApi lint suppression.
				activity.invalidateOptionsMenu();
				activity.hideLoading();
				break;
			case 244:
				activity.showToast(activity.getResources().getString(R.string.no_active_style_image));
				activity.hideLoading();
				activity.pager.postInvalidate();
				break;
			case 274:
				activity.showToast(activity.getResources().getString(R.string.del_picture_success));
				activity.hideLoading();
				break;
			case 110:
				activity.showToast(activity.getResources().getString(R.string.obtain_failure));
				activity.hideLoading();
				break;
			default:
				break;
		}
		// This runs for every message, including unlisted codes, so the loaded mark and the menu
		// refresh happen even when the switch did nothing.
		KGActiveStyleDetail.markLoaded(activity);
		activity.supportInvalidateOptionsMenu();
		super.handleMessage(msg);
	}
}
