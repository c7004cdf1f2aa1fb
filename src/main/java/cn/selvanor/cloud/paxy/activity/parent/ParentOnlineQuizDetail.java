/*
 * Shows one question with its answer, identified by the "id" intent extra. initData reads the id
 * and the "private" flag and creates both result maps and the handler. Each onResume requests the
 * detail again through parentApi into detailMap and answerMap, so coming back from another screen
 * reloads it. A submenu with edit and save items is built only once the reply has set dataLoaded,
 * and only when the question is private.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;

import java.util.HashMap;
import java.util.Map;

/**
 * 家长询问详情页面
 * 
 */
@SuppressLint("NewApi")
public class ParentOnlineQuizDetail extends BaseActivity {

	EditText titleEditText;
	EditText contentEditText;
	TextView answerView;
	TextView senderView;
	TextView sendTimeView;

	Context context;
	Map answerMap;
	Map detailMap;

	/**
	 * These are static, so they are shared by every instance of this activity; opening a second
	 * detail screen overwrites the first one's questionId.
	 */
	static String questionId;
	static String questionTitle;
	static String questionContent;

	private boolean isPrivate;

	/** Set once the detail reply has arrived; the edit menu is built only then. */
	boolean dataLoaded;

	void loadQuestionDetail(String questionId) {

		showLoading();
		// handler is created in initData, which onCreate runs before onResume, so it is set by the
		// time this is called.
		parentApi.loadChildAskDetail(handler, questionId, detailMap, answerMap);
		
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void initData() {

		this.context = this;
		questionId = getIntent().getStringExtra("id");
		actionBar.setTitle(getResources().getString(R.string.question_detail));

		answerMap = new HashMap();
		detailMap = new HashMap();

		// A missing extra defaults to false, which leaves out the edit submenu.
		isPrivate = getIntent().getBooleanExtra("private", false);

		handler = new ParentOnlineQuizDetailHandler(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (dataLoaded) {
			// Clearing first keeps a rebuilt menu from gaining a second submenu.
			menu.clear();
			if (isPrivate) {
				// 编辑按钮

				SubMenu subMenu = menu.addSubMenu("编辑内容");
				subMenu.add(getResources().getString(R.string.edit))
						.setOnMenuItemClickListener(new ParentOnlineQuizDetailEditClickListener(this))
						.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

				subMenu.add(getResources().getString(R.string.write_sucess))
						.setOnMenuItemClickListener(new ParentOnlineQuizDetailSaveClickListener(this))
						.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
				// getItem returns the submenu's own action bar entry; it gets the overflow icon
				// and is always shown with its text.
				MenuItem subMenuItem = subMenu.getItem();
				subMenuItem.setIcon(R.drawable.abs__ic_more);
				subMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);
			hideKeyboard(contentEditText);
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void findViews() {
		titleEditText = (EditText) findViewById(R.id.tv_title);
		contentEditText = (EditText) findViewById(R.id.tv_content);
		sendTimeView = (TextView) findViewById(R.id.tv_question_send_time);
		senderView = (TextView) findViewById(R.id.tv_question_sender);
		answerView = (TextView) findViewById(R.id.tv_question_answer);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.parent_question_detial);
		findViews();
		initData();
	}

	@Override
	protected void onResume() {
		// Runs on every resume, including the first start, so the detail is fetched each time the
		// screen comes to the front.
		loadQuestionDetail(questionId);
		super.onResume();
	}

}
