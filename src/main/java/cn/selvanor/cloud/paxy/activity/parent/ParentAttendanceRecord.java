package cn.selvanor.cloud.paxy.activity.parent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.adapter.AttendanceRecordAdapter;

import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长端，考勤记录：孩子的刷卡记录，下拉刷新，上拉加载下一页
 */
public class ParentAttendanceRecord extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener {

	PullToRefreshListView listView;

	AttendanceRecordAdapter recordAdapter;

	/** 刷卡记录, filled in place by the request */
	List records;

	Context context;

	/**
	 * Set by the handler from arg1. pageIndex is zero-based, so the last page is pageCount - 1.
	 */
	int pageCount;

	/**
	 * Page last asked for from the bottom; a pull from the top sets it back to 0.
	 */
	private int pageIndex = 0;

	/** True for a pull refresh, which shows no loading indicator; the handler reads it. */
	boolean fromRefresh;

	/**
	 * Requests one page into records, and the reply comes through the handler. fromRefresh is
	 * stored before the request so the handler reads the value for this load.
	 */
	private void loadPage(boolean fromRefresh, int page) {
		if (!fromRefresh) {
			showLoading();
		}
		this.fromRefresh = fromRefresh;
		parentApi.loadAttendance(handler, page, records);
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void initData() {
		context = this;
		actionBar.setTitle(getResources().getString(R.string.attendance_record));
		// records must exist before loadPage, which passes it to the request to fill.
		records = new ArrayList();
		// The handler must exist before the first page is requested.
		handler = new ParentAttendanceRecordHandler(this);
		loadPage(false, 0);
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
		listView.setOnRefreshListener(this);
	}

	@Override
	public void findViews() {
		listView = (PullToRefreshListView) findViewById(R.id.listview);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parent_attendance_record);
		findViews();
		initData();
		bindListeners();
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// The label records when this pull happened.
		String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// A pull from the top reloads page 0; a pull from the bottom asks for the next page.
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			loadPage(true, 0);
			pageIndex = 0;
		} else {
			// With pageCount 3, bottom pulls load pages 1 and 2. The next pull makes pageIndex 3,
			// which is past 2, so nothing is requested. Before any reply pageCount is 0, so the
			// first bottom pull already ends here.
			pageIndex++;
			if (pageIndex > pageCount - 1) {
				refreshView.onRefreshComplete();
				showToast(getResources().getString(R.string.end_page));
				// Only pull-from-start remains after this, so later bottom pulls do not reach this
				// branch.
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				loadPage(true, pageIndex);
			}
		}
	}

	@Override
	protected void onResume() {
		Intent openedIntent = new Intent();
		// Tells listeners that the attendance list is in front, identified by "stuKaoqin".
		openedIntent.setAction("opened.activity");
		openedIntent.putExtra("opened_activity", "stuKaoqin");
		// Sent on every resume, including a return from another screen.
		sendBroadcast(openedIntent);
		super.onResume();
	}
}
