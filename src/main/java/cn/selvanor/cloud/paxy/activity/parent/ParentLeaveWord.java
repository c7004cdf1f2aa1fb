package cn.selvanor.cloud.paxy.activity.parent;

import android.os.Bundle;
import android.widget.EditText;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.interfaces.parent.implement.ServerUrls;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * 家长端，留言：把留言内容发送到留言地址
 */
public class ParentLeaveWord extends BaseActivity {

	/** 留言内容 */
	EditText contentEdit;

	// 发送留言
	void sendLeaveWord() {
		// The reply is not reported back, so the text is cleared once it has been sent.
		parentApi.submitLeaveWords(contentEdit);
		// submitLeaveWords must take the text from contentEdit within the call, because this line
		// empties it.
		contentEdit.setText("");
		// The toast follows the call directly; it does not depend on the server's answer.
		showToast("留言已发送");
	}

	@Override
	public void initData() {
		actionBar.setTitle("留言");
		// The address is set when the region is chosen at sign-in; after an automatic sign-in
		// it follows the stored region address, as serverUrl does.
		if (ServerUrls.leaveWordsUrl == null || "".equals(ServerUrls.leaveWordsUrl)) {
			// ServerUrls.leaveWordsUrl is static, so this fallback also holds for later screens in
			// the process.
			ServerUrls.leaveWordsUrl = serverUrl;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();
		menu.add(getResources().getString(R.string.submit)).setIcon(R.drawable.ic_commit)
				.setOnMenuItemClickListener(new LeaveWordSubmitListener(this))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			hideKeyboard(contentEdit);
			overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void findViews() {
		contentEdit = (EditText) findViewById(R.id.et_content);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parent_leave_word);
		findViews();
		// No listeners are set here; the submit item is wired in onCreateOptionsMenu.
		initData();
	}
}
