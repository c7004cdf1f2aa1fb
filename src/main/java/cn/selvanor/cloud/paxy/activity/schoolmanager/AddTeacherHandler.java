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
		switch (msg.what) {
		case 1:
			activity.dismissProgressDialog();
			activity.reLogin(activity.context);
			break;

		case 110:
			//数据获取失败
			activity.dismissProgressDialog();
			activity.showToast(activity.getResources().getString(R.string.obtain_failure));
			break;
		
		case 212:
			//教师列表
			activity.dismissProgressDialog();
		    // 212 and 214 bind the arrays filled by the list callbacks; each then calls
		    // requestData to move on to the next request.
		    SpinnerAdapter teacherAdapter = new SpinnerAdapter(activity.context,activity.teacherNames);
		    activity.teacherSpinner.setAdapter(teacherAdapter);
		    activity.setTeacherAdapter();
			activity.requestData();
			break;
			
		case 213:
			//暂无数据
			activity.dismissProgressDialog();
			activity.showToast(activity.getResources().getString(R.string.no_data));
			break;
			
		case 214:
			//课程列表
			activity.dismissProgressDialog();
		    SpinnerAdapter subjectAdapter = new SpinnerAdapter(activity.context,activity.courseNames);
		    activity.subjectSpinner.setAdapter(subjectAdapter);
		    activity.setTeacherAdapter();
			activity.requestData();
			break;
				
		case 215:
			//暂无数据
			activity.dismissProgressDialog();
			activity.showToast(activity.getResources().getString(R.string.no_data));
			break;
		
		case 216:
		    activity.dismissProgressDialog();
		    activity.showToast(activity.getResources().getString(R.string.submit_success));
		    break;
		    
		case 217:
			
			activity.dismissProgressDialog();
			activity.showToast(activity.getResources().getString(R.string.other_teacher));
		    break;
		    
		case 218:
			
			activity.dismissProgressDialog();
			activity.showToast(activity.getResources().getString(R.string.teacher_class));
		    break;
		    
		case 219:
			
			activity.dismissProgressDialog();
			activity.showToast(activity.getResources().getString(R.string.teacher_other_class));
		    break;
		    
		case 220:
			
			activity.dismissProgressDialog();
			activity.showToast(activity.getResources().getString(R.string.backout_teacher));
		    break;
			
		}
		// The menu is rebuilt after every message, including codes not handled above.
		activity.supportInvalidateOptionsMenu();	//刷新菜单
		super.handleMessage(msg);
	}

}
