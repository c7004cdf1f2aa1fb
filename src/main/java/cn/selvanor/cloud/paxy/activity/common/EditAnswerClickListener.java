/*
 * Unlocks the answer field for editing, focuses it with the cursor at the end and toggles the soft
 * keyboard.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.actionbarsherlock.view.MenuItem;

final class EditAnswerClickListener implements MenuItem.OnMenuItemClickListener {
	
	final EditActionModeCallback callback;

	EditAnswerClickListener(EditActionModeCallback callback){
		this.callback = callback;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		callback.activity.answerInput.setEnabled(true);
		callback.activity.answerInput.setFocusable(true);
		callback.activity.answerInput.requestFocus();
		String content = callback.activity.answerInput.getText().toString();
		// Puts the cursor after the last character, e.g. at 5 for a five-character answer.
		callback.activity.answerInput.setSelection(content.length());
		InputMethodManager imm = (InputMethodManager) callback.activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
		return false;
	}

}
