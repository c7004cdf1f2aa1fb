/*
 * Submit menu-item listener for KGAddActiveStyle that checks the form and calls addActivity with
 * the trimmed title, the trimmed content and the id of the selected class.
 */
package cn.selvanor.cloud.paxy.activity.common;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.MenuItem;

final class AddActiveStyleSubmitListener implements MenuItem.OnMenuItemClickListener {
	final KGAddActiveStyle activity;
	AddActiveStyleSubmitListener(final KGAddActiveStyle activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onMenuItemClick(final MenuItem item) {
		// With an empty class list the click does nothing, not even a toast, and the classIds
		// lookup below never runs.
		if(activity.classList.size() > 0){
			// The trimmed title and content are kept on the activity; the class id comes from the
			// spinner position.
			activity.titleText = activity.titleEdit.getText().toString().trim();
			activity.contentText = activity.contentEdit.getText().toString().trim();
			// classIds is indexed by spinner position, so it must list ids in the same order as
			// the spinner's items.
			String classId = activity.classIds[activity.classSpinner.getSelectedItemPosition()];
			// Both fields must be non-empty after trimming; a title of only spaces counts as empty
			// and brings up the hint toast.
			if(!"".equals(activity.titleText) && !"".equals(activity.contentText)){
				KGAddActiveStyle.addActivity(activity, activity.titleText,activity.contentText,classId);
			}else{
				activity.showToast(activity.getLocalText(R.string.edit_title_text));
			}
		}
		return false;
	}
}
