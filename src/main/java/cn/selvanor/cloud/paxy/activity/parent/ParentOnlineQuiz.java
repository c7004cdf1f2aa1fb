/*
 * Lets a parent write a question and send it to a chosen teacher. initData creates the handler and
 * asks parentApi to fill whoList with recipients, reporting to that handler. The submit item is
 * added to the menu only after dataLoaded is set, and bindWhoAdapter wraps whoList in the spinner
 * adapter. submitQuestion hands parentApi the form views themselves, together with whoList and the
 * spinner, rather than values taken from them.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.adapter.AskObjectAdapter;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长询问页面，包括发送问题给老师的各种操作
 * 
 */
public class ParentOnlineQuiz extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	EditText titleEditText;
	EditText contentEditText;
	CheckBox questionCheckBox;
	Spinner whoSpinner;
	
	Context context;
	/**
	 * The same list instance is passed to loadTeacherInfo and to the spinner adapter, so it must
	 * be created in initData before either use.
	 */
	List whoList;
	Handler handler;
	/** Set once the recipients have loaded; the submit item is built only then. */
	boolean dataLoaded;

	// 提交问题
	void submitQuestion() {
		showLoading();
		parentApi.submitChildAsk(handler, titleEditText, whoList, whoSpinner, contentEditText, questionCheckBox);
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void initData() {

		this.context = this;
		whoList = new ArrayList();

		actionBar.setTitle(getResources().getString(R.string.online_quiz));

		// The handler must exist before loadTeacherInfo, which is given it to report the reply.
		handler = new ParentOnlineQuizHandler(this);
		showLoading();
		parentApi.loadTeacherInfo(handler, whoList);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Until dataLoaded is true the menu holds only what super adds; clear() keeps a rebuilt
		// menu from gaining a second submit item.
		if (dataLoaded) {
			menu.clear();
			menu.add(getResources().getString(R.string.submit)).setIcon(R.drawable.ic_commit).setOnMenuItemClickListener(new ParentOnlineQuizSubmitClickListener(this))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);
			// The keyboard is hidden for the content field as the screen closes.
			hideKeyboard(contentEditText);
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void bindEvents() {
		
		questionCheckBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void findViews() {
		whoSpinner = (Spinner) findViewById(R.id.spinnerWho);
		titleEditText = (EditText) findViewById(R.id.editTheme);
		contentEditText = (EditText) findViewById(R.id.editContent);
		questionCheckBox = (CheckBox) findViewById(R.id.question_checkBox);
	}

	/**
	 * Call only after whoList has been filled; context must already have been set by initData.
	 */
	public void bindWhoAdapter() {
		whoSpinner.setAdapter(new AskObjectAdapter(context, whoList));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.parent_online_question);
		findViews();
		// initData needs the views from findViews, and bindEvents needs questionCheckBox, so this
		// order is required.
		initData();
		bindEvents();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.checkBox1:
			if (isChecked) {
				this.questionCheckBox.setChecked(true);
			}

			break;

		default:
			break;
		}

	}

}
