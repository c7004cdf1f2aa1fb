/*
 * A feedback form with contact and content fields. The "提交" menu item's FeedBackMenuListener
 * starts the submission. submit shows the loading spinner and passes both strings and the handler
 * to commonImplement.addFeedBackInfo. initData creates the FeedBackHandler that gets the reply, so
 * it must run before any submit.
 */
package cn.selvanor.cloud.common.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.EditText;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * 意见反馈
 * 
 */
public class FeedBackActivity extends BaseActivity {

	@com.lidroid.xutils.view.annotation.ViewInject(R.id.et_contact)
	EditText contactInput;

	@com.lidroid.xutils.view.annotation.ViewInject(R.id.et_content)
	EditText contentInput;

	/** 提交反馈内容 */
	void submit(String contact, String content) {
		// The handler passed here is null until initData has created it.
		showLoading();
		commonImplement.addFeedBackInfo(handler, contact, content);
	}

	@Override
	@SuppressLint("HandlerLeak")
	public final void initData() {
		setTitleText("意见反馈");
		handler = new FeedBackHandler(this);
		super.initData();

	}

	@Override
	public final boolean onCreateMenu(Menu menu) {
		menu.clear();
		// The click goes to FeedBackMenuListener on the item; the item shows in the bar with its
		// text when there is room.
		menu.add("提交")
				.setIcon(R.drawable.ic_commit)
				.setOnMenuItemClickListener(
						new FeedBackMenuListener(FeedBackActivity.this))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM
						| MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		return super.onCreateMenu(menu);
	}

	@Override
	public final boolean onActionItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			// The keyboard is hidden through the content field's window token as the screen
			// closes.
			hideKeyboard(contentInput);
			this.overridePendingTransition(R.anim.new_push_left_in,
					R.anim.new_push_left_out);
			break;
		}

		return super.onActionItemSelected(item);
	}

	@SuppressLint("CommitTransaction")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back);
		com.lidroid.xutils.ViewUtils.inject(this);
		// No initListeners call is needed; the only interactive element set up here is the menu
		// item.
		initData();
	}
}
