/*
 * Shows a parent's question overview in a UITableView. initData creates the handler and requests
 * the summary at once. onRestart requests it again, so returning from another screen refreshes it,
 * while a first start loads only once. onCreate never calls bindEvents, which is empty.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import br.com.dina.ui.widget.UITableView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * 家长查找问题页面
 * 
 */
public class ParentSearchQuestion extends BaseActivity {

	Context context;
	UITableView questionTable;

	/**
	 * Loads the question overview through handler, so initData must create the handler before
	 * this is called.
	 */
	private void loadQuestions() {
		showLoading();
		parentApi.loadAskSum(handler);
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void initData() {

		this.context = this;
		actionBar.setTitle(getResources().getString(R.string.see_question));

		handler = new ParentSearchQuestionHandler(this);

		loadQuestions();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is cleared, so only what super adds remains.
		menu.clear();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void bindEvents() {
	}

	@Override
	public void findViews() {
		this.questionTable = (UITableView) findViewById(R.id.table_view_question);
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parent_search_question);
		findViews();
		initData();
	}

	@Override
	protected void onRestart() {
		// onRestart is not called on the first start, so this never repeats the load made in
		// initData.
		loadQuestions();
		super.onRestart();
	}

}
