/*
 * Handles the leave manager screen's replies. Case 0 puts the fetched classes into the class
 * spinner, which then fires LeaveClassSelectListener. Case 1 means a class's students have
 * arrived: it fills studentNames for the class now selected and builds the student spinner's
 * adapter. Case 2 pushes cached names into that same adapter. Cases 200 and 110 show the
 * fetch-failure toast, and case 100 shows the no-data toast.
 */
package cn.selvanor.cloud.paxy.activity.classteacher;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.SpinnerAdapter;
import cn.selvanor.cloud.paxy.adapter2.ClassAdapter;

import java.util.Map;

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
				// hideLoading is called twice in cases 0 and 1; repeated calls have no further
				// effect shown here.
				activity.hideLoading();
				activity.classSpinner.setAdapter(new ClassAdapter(activity.context, activity.classList));
				activity.hideLoading();
				break;
			case 1:
				activity.hideLoading();
				// The students of the chosen class have arrived; their names fill the spinner.
				activity.updateStudentNames((String) ((Map) activity.classList.get(activity.classSpinner.getSelectedItemPosition())).get("classId"));
				activity.adapter = new SpinnerAdapter(activity.context, activity.studentNames);
				activity.studentSpinner.setAdapter(activity.adapter);
				activity.hideLoading();
				break;
			case 2:
				// setItems swaps in the new names, and notifyDataSetChanged then redraws the
				// spinner.
				activity.adapter.setItems(activity.studentNames);
				activity.adapter.notifyDataSetChanged();
				break;
			case 200:
				activity.hideLoading();
				activity.showToast(activity.getResources().getString(R.string.obtain_failure));
				break;
			case 110:
				activity.hideLoading();
				activity.showToast(activity.getResources().getString(R.string.obtain_failure));
				break;
			case 100:
				activity.hideLoading();
				activity.showToast(activity.getResources().getString(R.string.no_data));
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}
	
}
