/*
 * Validates the feedback form on menu click. Content that is empty after trimming gets a prompting
 * toast. Otherwise contact, which may be empty, and content are passed to submit.
 */
package cn.selvanor.cloud.common.activity;

import com.actionbarsherlock.view.MenuItem;

final class FeedBackMenuListener implements MenuItem.OnMenuItemClickListener {
	final FeedBackActivity feedBackActivity;

	FeedBackMenuListener(FeedBackActivity feedBackActivity) {
		this.feedBackActivity = feedBackActivity;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		String contact = feedBackActivity.contactInput.getText().toString()
				.trim();
		String contents = feedBackActivity.contentInput.getText().toString()
				.trim();

		// Whitespace-only content counts as empty because of the trims above.
		if ("".equals(contents)) {
			feedBackActivity.showToast("请输入反馈内容!");
		} else {
			feedBackActivity.submit(contact, contents);
		}
		return false;
	}
}
