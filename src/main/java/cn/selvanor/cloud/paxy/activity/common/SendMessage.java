/*
 * Screen for writing a text message to one recipient named in the launching Intent. onCreate sets
 * the layout and injects the annotated views. It then runs initContent, which reads the id and
 * name extras, labels the recipient and installs the message handler, and finally sets up the base
 * listeners. The single send menu item hands the work to its click listener.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import cn.selvanor.cloud.Applications;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.common.activity.PaxyMain;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class SendMessage extends BaseActivity {

	/**
	 * Filled by ViewUtils.inject in onCreate; initContent writes to sendView, so injection must
	 * come first.
	 */
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.tv_send)
	TextView sendView;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.et_content)
	EditText contentEdit;

	String recipientId;
	String recipientName;

	String message;

	String sourceText;
	int prefixIndex;

	@Override
	@SuppressLint("HandlerLeak")
	public void initContent() {
		setTitle("发送短信");
		intent = getIntent();
		sourceText = (String) PaxyMain.userTypeView.getText();
		// indexOf gives -1 when the character is absent from sourceText.
		prefixIndex = sourceText.indexOf("您");
		app = (Applications) getApplication();
		if (intent != null) {
			recipientId = intent.getStringExtra("id");
			recipientName = intent.getStringExtra("name");
			sendView.setText("发送给:" + recipientName);
		}
		handler = new SendMessageHandler(this);
		super.initContent();
	}

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.send_message);
		com.lidroid.xutils.ViewUtils.inject(this);
		initContent();
		super.initListeners();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Clearing first stops repeated menu rebuilds from adding a second send item.
		menu.clear();
		menu.add("发送").setIcon(R.drawable.ic_commit)
				.setOnMenuItemClickListener(new SendMessageClickListener(this))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
						| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.new_push_left_in,
					R.anim.new_push_left_out);
			// Also closes the content field's keyboard.
			hideKeyboard(contentEdit);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void initListeners() {
		super.initListeners();
	}
}
