package cn.selvanor.cloud.paxy.activity.common;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

/**
 * Menu handler that validates the homework form and publishes it, then hides the keyboard.
 */
final class PublishHomeworkSubmitListener implements OnMenuItemClickListener{
	PublishHomeworkSubmitListener(PublishHomework activity){
		this.activity = activity;
	}
	
	final PublishHomework activity;
	
	public boolean onMenuItemClick(MenuItem item) {
		String task = activity.contentInput.getText().toString().trim();
		String answer = activity.answerInput.getText().toString().trim();
		
		if ("".equals(task)){
			activity.showToast(activity.getResources().getString(R.string.homework_not_null));
		} else if (activity.classList.size() <= 0 || activity.subjectList.size() <= 0 ){
			activity.showToast("请选择班级和科目!");
		} else {
			// Both lookups run after the emptiness check, so an empty class or subject list gets the
			// toast.
			String classId = activity.classList.get(activity.classSpinner.getSelectedItemPosition()).get("classId");
			String subjectName = activity.subjectList.get(activity.subjectSpinner.getSelectedItemPosition()).get("subjectName");
			activity.publishHomework(classId, subjectName, task, answer);
			activity.hideKeyboard(activity.contentInput);
		}
		// Returns false on every path, so the click is not reported as consumed.
		return false;
	}
}
