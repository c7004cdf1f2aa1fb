/*
 * Puts the question detail screen into edit mode; the save listener treats an enabled title field
 * as edit mode being on.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.actionbarsherlock.view.MenuItem;

/**
 * Unlocks the question's title and content, puts the cursor at the end of the content and shows
 * the keyboard.
 */
final class ParentOnlineQuizDetailEditClickListener implements MenuItem.OnMenuItemClickListener {

	final ParentOnlineQuizDetail activity;

	ParentOnlineQuizDetailEditClickListener(ParentOnlineQuizDetail activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		activity.titleEditText.setEnabled(true);
		activity.contentEditText.setEnabled(true);
		// The field must be focusable before requestFocus can give it focus.
		activity.contentEditText.setFocusable(true);
		activity.contentEditText.requestFocus();
		// Selecting at the text's length puts the cursor after the last character.
		activity.contentEditText.setSelection(activity.contentEditText.getText().length());
		InputMethodManager imm = (InputMethodManager) activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's current visibility rather than only showing it.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		return false;
	}

}
