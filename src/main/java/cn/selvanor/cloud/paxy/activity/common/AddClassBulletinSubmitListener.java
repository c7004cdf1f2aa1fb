/*
 * Menu click handler for the add-bulletin screen. It reads the trimmed title and content fields.
 * If the activity's canSubmit flag allows it, a blank field gets a prompt toast; otherwise both
 * strings go with classId to AddClassBulletin.submitBulletin and the keyboard is hidden.
 */
package cn.selvanor.cloud.paxy.activity.common;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

final class AddClassBulletinSubmitListener implements OnMenuItemClickListener {
    AddClassBulletinSubmitListener(AddClassBulletin activity){
        this.activity = activity;
    }

    final AddClassBulletin activity;

    public boolean onMenuItemClick(MenuItem item) {
        String title = activity.titleInput.getText().toString().trim();
        String content = activity.contentInput.getText().toString().trim();
        // When canSubmit is false, the add_failure toast shows no matter what was typed, and the
        // strings read above go unused.
        if (activity.canSubmit) {
            if (title.equals("") || content.equals("")) {
                activity.showToast(activity.getResources().getString(R.string.edit_class_bulletin));
            } else {
                AddClassBulletin.submitBulletin(activity, title, content, activity.classId);
                activity.hideKeyboard(activity.contentInput);
            }
        } else
            activity.showToast(activity.getResources().getString(R.string.add_failure));
        // Returning false leaves the click unconsumed, so normal menu processing can continue.
        return false;
    }
}
