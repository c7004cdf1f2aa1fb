/*
 * Reacts to a class being chosen on the leave screen. It uses studentsByClass, keyed by classId,
 * as a cache. If the class has no entry, its students are fetched. If it has one, the student
 * names are refreshed from the cache at once and message 2 is sent so that LeaveManagerHandler
 * redraws the student spinner.
 */
package cn.selvanor.cloud.paxy.activity.classteacher;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 名称：
 * LeaveClassSelectListener.java <br/>
 * 
 */
final class LeaveClassSelectListener implements AdapterView.OnItemSelectedListener {

	final CTLeaveManager activity;

	LeaveClassSelectListener(CTLeaveManager ctLeaveManager) {
		activity = ctLeaveManager;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// 未缓存该班级学生时从服务端获取，否则直接显示缓存
		if (!activity.studentsByClass.containsKey((((Map) activity.classList
				.get(position)).get("classId")))) {
			activity.loadStudents((String) ((Map) activity.classList.get(position))
					.get("classId"));
		} else {
			activity.updateStudentNames((String) ((Map) activity.classList
					.get(position)).get("classId"));
			// Message 2 reuses the student spinner adapter created when message 1 was handled.
			activity.handler.sendEmptyMessage(2);
		}
	}
	
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
