/*
 * Validates the class form when its menu item is tapped. An empty trimmed class name is reported
 * first, then an empty class id. Only with both present does it submit through addClass and hide
 * the keyboard.
 */
package cn.selvanor.cloud.paxy.activity.schoolmanager;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.MenuItem;

final class SaveClassListener implements MenuItem.OnMenuItemClickListener {

    final SMAddClass activity;

    SaveClassListener(SMAddClass activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        String className = activity.classNameInput.getText().toString().trim();
        String classId = activity.classIdInput.getText().toString().trim();

        if (null != className && !"".equals(className)) {
            if (null != classId && !"".equals(classId)) {
                // gradeIds must line up with the grade spinner's items, since the selected
                // position indexes it directly.
                activity.addClass(activity.gradeIds[activity.gradeSpinner
                        .getSelectedItemPosition()], classId, className);
                activity.hideKeyboard(activity.classIdInput);
            } else {
                activity.showToast(activity.getResources().getString(R.string.class_ids));
            }
        } else {
            activity.showToast(activity.getResources().getString(R.string.class_name));
        }
        return false;
    }

}
