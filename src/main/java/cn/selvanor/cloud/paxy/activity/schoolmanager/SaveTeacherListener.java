/*
 * Gathers the assignment form on submit. The two spinner positions index the id and name arrays
 * filled by the list callbacks, and the checkbox becomes "1" or "0". Everything then goes to
 * addTeacher with the activity's class id.
 */
package cn.selvanor.cloud.paxy.activity.schoolmanager;

import com.actionbarsherlock.view.MenuItem;

/**
 * 保存老师信息
 *
 */
final class SaveTeacherListener implements MenuItem.OnMenuItemClickListener {

    final SMAddTeacher activity;

    SaveTeacherListener(SMAddTeacher activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // 执行提交要做的操作
    	String teacherId = activity.teacherIds[activity.teacherSpinner.getSelectedItemPosition()];
		String classCourseId = activity.courseIds[activity.subjectSpinner.getSelectedItemPosition()];
		String classCourseName = activity.courseNames[activity.subjectSpinner.getSelectedItemPosition()];
		String isHead = activity.checkBox.isChecked()? "1":"0";
		
		activity.addTeacher(activity.classId, teacherId, classCourseId,classCourseName,isHead);
		
        return false;
    }

}
