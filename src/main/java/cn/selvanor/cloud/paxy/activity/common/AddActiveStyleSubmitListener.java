package cn.selvanor.cloud.paxy.activity.common;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.MenuItem;

/**
 * Validates the form and submits a new album; does nothing while no classes are loaded.
 */
final class AddActiveStyleSubmitListener implements MenuItem.OnMenuItemClickListener {
	final KGAddActiveStyle activity;
	AddActiveStyleSubmitListener(final KGAddActiveStyle activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onMenuItemClick(final MenuItem item) {
		if(activity.classList.size() > 0){
			// The trimmed title and content are stored in fields named for the class id and name;
			// the selected class id itself comes from the spinner position.
			activity.selectedClassId = activity.titleEdit.getText().toString().trim();
			activity.selectedClassName = activity.contentEdit.getText().toString().trim();
			String classId = activity.classIds[activity.classSpinner.getSelectedItemPosition()];
			// Both trimmed texts must be non-empty, otherwise a prompt is shown instead of
			// submitting.
			if(!"".equals(activity.selectedClassId) && !"".equals(activity.selectedClassName)){
				KGAddActiveStyle.addActivity(activity, activity.selectedClassId,activity.selectedClassName,classId);
			}else{
				activity.showToast(activity.getLocalText(R.string.edit_title_text));
			}
		}
		return false;
	}
}
