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
import cn.selvanor.cloud.paxy.activity.classteacher.CTLeaveDetail;
import cn.selvanor.cloud.paxy.adapter.parent.LeaveListAdapter;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 家长端，请假单：孩子的请假记录，下拉刷新；菜单“请假”打开请假申请
 */
public class ParentLeaveList extends BaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener {

	PullToRefreshListView listView;

	LeaveListAdapter adapter;

	/** 请假记录, replaced in place by each reply */
	List items;

	/** True for a pull refresh, which shows no loading indicator; the handler reads it. */
	boolean refreshing;

	Context context;

	/** 请假类型; a row's "type" is a 1-based index into it */
	String[] leaveTypes;

	/** Raised once a reply has arrived; the add item is built only then. */
	boolean addEnabled;

	/** Called by the handler after each reply. */
	void onMessageHandled() {
		// Nothing shown here sets the flag back to false, so after the first reply the items stay
		// even if a later load fails.
		addEnabled = true;
	}

	private void loadLeaves(boolean isRefresh) {
		if (!isRefresh) {
			showLoading();
		}
		refreshing = isRefresh;
		// The whole list comes in one request; no page is passed.
		parentApi.loadVacateList(handler, items);
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void initData() {
		context = this;
		actionBar.setTitle(getResources().getString(R.string.leave_management));
		// A row's type of 1 means 事假, 2 means 病假 and 3 means 其他; the detail screen gets the same
		// array with the row.
		leaveTypes = new String[] { "事假", "病假", "其他" };
		items = new ArrayList();
		// The handler must exist before the first load, whose result arrives through it.
		handler = new ParentLeaveListHandler(this);
		loadLeaves(false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The items appear only when the menu is rebuilt after addEnabled has been raised. Until
		// then the bar shows nothing, so no request can be started before the first reply.
		menu.clear();
		if (addEnabled) {
			menu.add("请假").setIcon(R.drawable.ic_compose)
					.setOnMenuItemClickListener(new LeaveListAddListener(this))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			// Both items use the same icon; each opens its own screen.
			menu.add("留言").setIcon(R.drawable.ic_compose)
					.setOnMenuItemClickListener(new LeaveListWordListener(this))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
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
		setContentView(R.layout.parent_leave_list);
		findViews();
		initData();
		bindListeners();
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// The server sends the whole list at once, so a pull from the top reloads it.
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			loadLeaves(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the pull-to-refresh header, so the row index is position minus one.
		HashMap data = (HashMap) items.get(position - 1);
		intent = new Intent(context, CTLeaveDetail.class);
		intent.putExtra("data", data);
		// The detail screen turns the row's "type" into text with this array.
		intent.putExtra("mLeaveTypeData", leaveTypes);
		startActivity(intent);
		// 移除未读状态
		view.findViewById(R.id.imgIcon).setBackgroundColor(getResources().getColor(R.color.transparent));
		// The key is userId followed by the row id; "1" marks the row as read.
		readStateStore.putString(userId + data.get("id"), "1");
	}

	@Override
	protected void onRestart() {
		// Coming back from the leave form reloads the list, so a new request shows up. With an
		// adapter already bound the reply only needs a notify, as after a pull refresh.
		loadLeaves(adapter != null);
		super.onRestart();
	}

	@Override
	protected void onResume() {
		Intent openedIntent = new Intent();
		// Tells listeners that the leave list is in front, identified by "parentVacate".
		openedIntent.setAction("opened.activity");
		openedIntent.putExtra("opened_activity", "parentVacate");
		sendBroadcast(openedIntent);
		super.onResume();
	}
}
