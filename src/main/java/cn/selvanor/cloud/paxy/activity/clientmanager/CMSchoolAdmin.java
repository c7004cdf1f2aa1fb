/*
 * Lists school administrators page by page with pull-to-refresh and opens a detail screen for a
 * tapped row. initData creates the handler and requests page 0 at once with the loading indicator.
 * onRefresh requests page 0 again on a pull from the start, or the next page on a pull from the
 * end, tracked in currentPage against totalPages. A tap passes the row's map to
 * CMSchoolAdminDetail and records the row in readStateStore.
 */
package cn.selvanor.cloud.paxy.activity.clientmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.adapter.manage.AdminListAdapter;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.ArrayList;
import java.util.HashMap;

public class CMSchoolAdmin extends BaseActivity implements
		AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener {
	private int currentPage = 0;
	Context context;
	PullToRefreshListView listView;
	AdminListAdapter adminAdapter;
	ArrayList adminItems;
	/**
	 * Set by each loadData call: true for pulls, false for the first load.
	 */
	boolean refreshing = false;
	/**
	 * Upper bound for pulls from the end. A pull that raises currentPage past totalPages - 1 ends
	 * paging.
	 */
	int totalPages;

	private void loadData(boolean isRefresh, String page) {
		if (!isRefresh) {
			showLoading();
		}
		refreshing = isRefresh;
		clientManagerApi.getSchoolManagerList(handler, page, adminItems);
	}
	
	@SuppressLint("HandlerLeak")
	@Override
	public final void initData() {
		context = this;
		actionBar.setTitle(getResources().getString(R.string.school_admin));
		adminItems = new ArrayList();
		// The handler must exist before loadData, which passes it to the API.
		handler = new SchoolAdminHandler(this);
		loadData(false, "0");
		super.initData();
	}

	@Override
	public final void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		super.initViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.client_manager_school_admin);
		initViews();
		initData();
		setListeners();
	}

	@Override
	public final void setListeners() {
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		super.setListeners();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position runs one ahead of adminItems, so position 1 maps to adminItems[0]. The row is a
        // HashMap, so it can go into the intent as a Serializable extra.
        final HashMap childItem = (HashMap<String, Object>) adminItems.get(position - 1);
        intent = new Intent(context, CMSchoolAdminDetail.class);
        intent.putExtra("map", childItem);
        startActivity(intent);
        // The read-state key joins userId, the row's "adminSchool" and its "jobNum" as strings.
        // For example, "u", "S" and "7" give "uS7", and a missing value joins as "null".
        view.findViewById(R.id.imgIcon).setBackgroundColor(context.getResources().getColor(R.color.transparent));
        // remember this entry as opened
        readStateStore.putString(userId + childItem.get("adminSchool") + childItem.get("jobNum"), "1");
	}

	@Override
	public final void onRefresh(PullToRefreshBase refreshView){
		final String dateLabel = DateUtils.formatDateTime(context,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(dateLabel);
		if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) {
			loadData(true, "0");
			currentPage = 0;
		} else {
			currentPage++;
			// With totalPages 2, the pull after page 1 raises currentPage to 2 > 1, so the pull
			// ends with a toast and only pulls from the start stay allowed. currentPage stays at 2
			// until a pull from the start resets it.
			if (currentPage > totalPages - 1) {
				refreshView.onRefreshComplete();
				showToast(getResources().getString(R.string.end_page));
				listView.setMode(Mode.PULL_FROM_START);
			} else {
				loadData(true, String.valueOf(currentPage));
			}
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
