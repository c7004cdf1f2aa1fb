/*
 * Sends the parent's message when the submit menu item is tapped unless the text is empty or only
 * whitespace, which shows a toast instead; the keyboard is hidden only after sending.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

final class LeaveWordSubmitListener implements OnMenuItemClickListener {
	LeaveWordSubmitListener(final ParentLeaveWord activity) {
		word = activity;
	}

	@Override
	public final boolean onMenuItemClick(final MenuItem menuItem) {
		if ("".equals(word.contentEdit.getText().toString().trim())) {
			word.showToast(word.getResources().getString(
					R.string.leave_text));
		} else {
			word.sendLeaveWord();
			word.hideKeyboard(word.contentEdit);
		}
		return false;
	}

	private final ParentLeaveWord word;
}
