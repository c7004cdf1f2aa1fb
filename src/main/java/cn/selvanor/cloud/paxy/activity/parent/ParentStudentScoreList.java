/*
 * Lists exam score entries page by page in a pull-to-refresh list. initData creates scoreItems and
 * the handler, then requests page 0 with the loading dialog. Pulling from the start reloads page
 * 0, and pulling from the end requests the next page until totalPages is passed. requestScores
 * stores fromRefresh before each call. The search item appears once dataLoaded is set, and each
 * resume broadcasts that this screen is open.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.adapter.parent.ScoreListAdapter;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长查看学生成绩
 * 
 */

public class ParentStudentScoreList extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {

	Context context;
	PullToRefreshListView listView;
	List scoreItems;
	ScoreListAdapter scoreAdapter;

	/**
	 * Zero-based index of the last page requested.
	 */
	private int pageIndex = 0;// 页数
	/**
	 * onRefresh compares pageIndex against this; this class never assigns it, so it stays 0 unless
	 * it is set from outside.
	 */
	int totalPages;
	boolean fromRefresh = false;
	/** Set by the list handler; the search item is built only then. */
	boolean dataLoaded;

	private void requestScores(boolean fromRefresh, int pageNo) {

		// A pull refresh shows its own indicator, so the loading dialog is shown only for the
		// first load.
		if (!fromRefresh)
			showLoading();
		this.fromRefresh = fromRefresh;
		// Results are appended into scoreItems and delivered to handler, which reads
		// fromRefresh.
		parentApi.loadListByOper(scoreItems, handler, "getExamScoreList", pageNo + "");

	}

	@SuppressLint("HandlerLeak")
	@Override
	public void initData() {

		this.context = this;

		setTitleText(getLocalText(2131230821));
		scoreItems = new ArrayList();
		handler = new ParentStudentScoreListHandler(this);
		// pageIndex is still 0 here, so the first page is requested.
		requestScores(false, pageIndex);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is cleared on every rebuild, and the search item is added back only after the
		// list has loaded.
		menu.clear();
		if (dataLoaded) {
			menu.add(getResources().getString(2131230822)).setIcon(R.drawable.ic_search)
					.setOnMenuItemClickListener(new ScoreListMenuClickListener(this))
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
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void bindEvents() {
		listView.setOnItemClickListener(this);

		listView.setOnRefreshListener(this);
	}

	@Override
	public void findViews() {
		listView = (PullToRefreshListView) findViewById(R.id.listview);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.student_score_list);
		findViews();
		initData();
		bindEvents();
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {

		// Update the LastUpdatedLabel
		String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
				| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// Do work to refresh the list here.
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			// 下拉
			requestScores(true, 0);

			// The request already asked for page 0, so resetting pageIndex afterwards only
			// prepares the next load-more.
			pageIndex = 0;

		} else {

			// With totalPages 2, the first pull from the end gives 1 and loads page 1; the next
			// gives 2 > 1 and shows the end toast.
			pageIndex++; // 注意后加加

			if (pageIndex > totalPages - 1) {
				// No request is made here, so the indicator must be completed directly.
				refreshView.onRefreshComplete();
				showToast(getResources().getString(R.string.end_page));
				// From now on only pull-from-start works; that pull reloads page 0 and resets
				// pageIndex.
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				requestScores(true, pageIndex);

			}

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	protected void onResume() {
		// Every resume broadcasts "opened.activity" tagged "examScore", announcing that this
		// screen is in front.
		Intent openedIntent = new Intent();
		openedIntent.setAction("opened.activity");
		openedIntent.putExtra("opened_activity", "examScore");
		sendBroadcast(openedIntent);
		super.onResume();
	}
}
