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
import cn.selvanor.cloud.paxy.activity.common.HomeworkDetail;
import cn.selvanor.cloud.paxy.adapter.parent.HomeworkListAdapter;

import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 家长端，家庭作业列表：孩子的作业，下拉刷新，上拉加载下一页，点击查看作业详情
 */
public class ParentHomework extends BaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener {

	PullToRefreshListView listView;

	HomeworkListAdapter adapter;

	/** 作业集合, filled in place by the request */
	List items;

	Context context;

	/**
	 * Set by the handler from arg1. pageIndex is zero-based, so the last page is totalPages - 1.
	 */
	int totalPages;

	/**
	 * Page last asked for from the bottom; a pull from the top sets it back to 0.
	 */
	private int pageIndex = 0;

	/** True for a pull refresh, which shows no loading indicator; the handler reads it. */
	boolean refreshing;

	/**
	 * The page number goes to the request as a string, e.g. "0" for the first page. isRefresh is
	 * stored before the request so the handler reads the value for this load.
	 */
	private void loadHomework(boolean isRefresh, String page) {
		if (!isRefresh) {
			showLoading();
		}
		refreshing = isRefresh;
		parentApi.loadHomeworkList(items, handler, page);
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void initData() {
		context = this;
		actionBar.setTitle(getResources().getString(R.string.assign_homework));
		// items must exist before the first load, which passes it to the request to fill.
		items = new ArrayList();
		// The handler must exist before the first page is requested.
		handler = new ParentHomeworkHandler(this);
		loadHomework(false, "0");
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
	public void bindListeners() {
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
		setContentView(R.layout.parent_homework);
		findViews();
		initData();
		bindListeners();
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// A pull from the top reloads page 0; a pull from the bottom asks for the next page.
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			loadHomework(true, "0");
			pageIndex = 0;
		} else {
			pageIndex++;
			// With totalPages 3, bottom pulls load pages "1" and "2". The next pull makes
			// pageIndex 3, so nothing is requested. Before any reply totalPages is 0, so the first
			// bottom pull already ends here.
			if (pageIndex > totalPages - 1) {
				refreshView.onRefreshComplete();
				showToast(getResources().getString(R.string.end_page));
				// Only pull-from-start remains after this, so later bottom pulls do not reach this
				// branch.
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				loadHomework(true, String.valueOf(pageIndex));
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the pull-to-refresh header, so the row index is position minus one.
		Map item = (Map) items.get(position - 1);
		// Each row map needs an "id"; the id also forms the read-state key below.
		String homeworkId = (String) item.get("id");
		// HomeworkDetail reads subject, date, content and answer; a missing answer becomes "null",
		// which it shows as no answer.
		HashMap detail = new HashMap();
		detail.put("subject", item.get("subjects"));
		detail.put("date", item.get("inputTime"));
		detail.put("content", item.get("content"));
		detail.put("answer", String.valueOf(item.get("keys")));
		intent = new Intent(context, HomeworkDetail.class);
		// HashMap is Serializable, so the whole map travels as one extra.
		intent.putExtra("map", detail);
		startActivity(intent);
		// 移除未读状态
		view.findViewById(R.id.imgIcon).setBackgroundColor(getResources().getColor(R.color.transparent));
		// The key is userId followed by the id, e.g. userId "u1" and id "42" give "u142"; "1"
		// marks the item as read.
		readStateStore.putString(userId + homeworkId, "1");
	}

	@Override
	protected void onResume() {
		Intent openedIntent = new Intent();
		// Tells listeners that the homework list is in front, identified by "homeWork".
		openedIntent.setAction("opened.activity");
		openedIntent.putExtra("opened_activity", "homeWork");
		sendBroadcast(openedIntent);
		super.onResume();
	}
}
