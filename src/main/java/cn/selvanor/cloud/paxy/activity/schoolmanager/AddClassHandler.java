/*
 * Turns the numeric codes sent to it into feedback on the class-adding screen. Code 1 hides the
 * loading view and shows the session-expired prompt; codes 110, 203 and 204 each hide the loading
 * view and show their own toast; any other code is ignored.
 */
package cn.selvanor.cloud.paxy.activity.schoolmanager;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;

/**
 * 
 * 添加班级接收服务器消息的handler
 *
 */
final class AddClassHandler extends Handler {
	final SMAddClass activity;
	
	AddClassHandler(SMAddClass activity) {
	    this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.hideLoading();
			activity.showSessionExpired(activity.context);
			break;	
		case 110:
			activity.showToast(activity.getResources().getString(R.string.submit_failure));
			activity.hideLoading();
			break;
			
		case 203:
			activity.showToast(activity.getResources().getString(R.string.submit_success));
			activity.hideLoading();
			break;
			
		case 204:
			activity.showToast(activity.getResources().getString(R.string.class_id));
			activity.hideLoading();
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}
