package cn.selvanor.cloud.paxy.activity.classteacher;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.SpinnerAdapter;
import cn.selvanor.cloud.paxy.adapter2.ClassAdapter;

/**
 * 名称：
 * LeaveManagerHandler.java <br/>
 * 
 */
final class LeaveManagerHandler extends Handler{

	final CTLeaveManager	activity;

	LeaveManagerHandler(CTLeaveManager ctLeaveManager) {
		activity = ctLeaveManager;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				// dismissLoading is called twice in cases 0 and 1; repeated calls have no further
				// effect shown here.
				activity.dismissLoading();
				activity.classSpinner.setAdapter(new ClassAdapter(activity.context, activity.leaveList));
				activity.dismissLoading();
				break;
			case 1:
				activity.dismissLoading();
				activity.adapter = new SpinnerAdapter(activity.context, activity.studentNames);
				activity.studentSpinner.setAdapter(activity.adapter);
				activity.dismissLoading();
				break;
			case 2:
				// Message 2 assumes the student spinner adapter already exists from message 1.
				activity.adapter.setItems(activity.studentNames);
				activity.adapter.notifyDataSetChanged();
				break;
			case 200:
				activity.dismissLoading();
				activity.showToast(activity.getResources().getString(R.string.obtain_failure));
				break;
			case 110:
				activity.dismissLoading();
				activity.showToast(activity.getResources().getString(R.string.obtain_failure));
				break;
			case 100:
				activity.dismissLoading();
				activity.showToast(activity.getResources().getString(R.string.no_data));
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}
	
}
