/*
 * Applies the results of the teacher-assignment screen's requests. TeacherListCallback and
 * CourseListCallback fill the activity's id and name arrays and then send the server's flag here.
 * This handler then binds those arrays to the spinners or shows a toast. Every message, including
 * codes with no case, ends with an options-menu refresh, so the menu is rebuilt from the current
 * ready flags each time.
 */
package cn.selvanor.cloud.paxy.activity.schoolmanager;

import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.SpinnerAdapter;

/**
 * 接收服务器消息的handler
 *
 */
final class AddTeacherHandler extends Handler {
	
	final SMAddTeacher activity;
	
	AddTeacherHandler(SMAddTeacher activity) {
	    this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Each case hides the loading view. Codes other than 1, 212 and 214 only add a toast, so
		// they leave the spinners and ready flags as they were.
		switch (msg.what) {
		case 1:
			activity.hideLoading();
			activity.showSessionExpired(activity.context);
			break;

		case 110:
			//数据获取失败
			activity.hideLoading();
			activity.showToast(activity.getResources().getString(R.string.obtain_failure));
			break;
		
		case 212:
			//教师列表
			activity.hideLoading();
		    // 212 and 214 bind the arrays filled by the list callbacks; each then raises its ready
		    // flag, and the submit menu shows once both are up.
		    activity.teacherSpinner.setAdapter(new SpinnerAdapter(activity.context,activity.teacherNames));
		    activity.teacherListReady = true;
			break;
			
		case 213:
			//暂无数据
			activity.hideLoading();
			activity.showToast(activity.getResources().getString(R.string.no_data));
			break;
			
		case 214:
			//课程列表
			activity.hideLoading();
		    activity.subjectSpinner.setAdapter(new SpinnerAdapter(activity.context,activity.courseNames));
		    activity.courseListReady = true;
			break;
				
		case 215:
			//暂无数据
			activity.hideLoading();
			activity.showToast(activity.getResources().getString(R.string.no_data));
			break;
		
		case 216:
		    activity.hideLoading();
		    activity.showToast(activity.getResources().getString(R.string.submit_success));
		    break;
		    
		case 217:
			
			activity.hideLoading();
			activity.showToast(activity.getResources().getString(R.string.other_teacher));
		    break;
		    
		case 218:
			
			activity.hideLoading();
			activity.showToast(activity.getResources().getString(R.string.teacher_class));
		    break;
		    
		case 219:
			
			activity.hideLoading();
			activity.showToast(activity.getResources().getString(R.string.teacher_other_class));
		    break;
		    
		case 220:
			
			activity.hideLoading();
			activity.showToast(activity.getResources().getString(R.string.backout_teacher));
		    break;
			
		}
		// Runs after every code, so the menu the activity builds reflects a ready flag raised just
		// above.
		activity.supportInvalidateOptionsMenu();	//刷新菜单
		super.handleMessage(msg);
	}

}
