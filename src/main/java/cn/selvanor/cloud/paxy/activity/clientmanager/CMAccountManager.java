/*
 * Shows a paged account list with pull-to-refresh, with a role spinner and a school spinner placed
 * in a top menu drawer. onCreate attaches the drawer, then runs initViews, initData and
 * setListeners in that order, because setListeners needs the list view that initViews finds.
 * initData requests the school list through clientManagerApi with the shared handler. Account
 * pages are requested by loadData, which onRefresh calls with the page counter kept in
 * currentPage. Selecting home closes the screen with a slide animation.
 */
package cn.selvanor.cloud.paxy.activity.clientmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.adapter.ActionBarSpinnerAdapter;
import cn.selvanor.cloud.paxy.adapter.manage.AccountListAdapter;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

public class CMAccountManager extends BaseActivity implements
		AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener {

	/**
	 * Zero-based index of the last page asked for. Each pull from the end raises it by one, and a
	 * pull from the start resets it to 0.
	 */
	int currentPage = 0;
	boolean refreshing = false;
	Context context;
	String accountType;
	String schoolId;
	String[] schoolNames;
	String[] schoolIds;
	String[] roleNames;
	PullToRefreshListView listView;
	ArrayList pageItems;
	AccountListAdapter accountAdapter;
	/**
	 * Only when this is true does onCreateOptionsMenu add the query action.
	 */
	boolean queryEnabled;
	/**
	 * Page count checked in onRefresh. While it is still 0, the first pull from the end gives 1 >
	 * -1, so paging ends at once.
	 */
	int totalPages;
	Spinner schoolSpinner;
	Spinner roleSpinner;
	List schoolList;

	/**
	 * The first flag is stored in refreshing and, when false, also shows the loading indicator;
	 * pull-to-refresh passes true because the list already shows its own refresh state. The page is
	 * the zero-based page number as a string.
	 */
	final void loadData(boolean isRefresh, String page, String accountType, String schoolId) {
		if (!isRefresh) {
			showLoading();
		}
		refreshing = isRefresh;
		clientManagerApi.getAccountList(handler, accountType, schoolId, pageItems, page);
		
	}
	@SuppressLint("HandlerLeak")
	@Override
	public final void initData() {
		context = this;
		schoolList = new ArrayList<Map<String,String>>();
		pageItems = new ArrayList();
		roleNames = new String[] { "家长", "老师", "学校管理员" };
		setTitleText(getResources().getString(R.string.account));
		schoolSpinner = (Spinner) findViewById(R.id.spinner1);
		roleSpinner = (Spinner) findViewById(R.id.spinner2);
		// Only the role spinner gets an adapter here, filled with the three fixed labels in
		// roleNames.
		roleSpinner.setAdapter(new ActionBarSpinnerAdapter(context, roleNames));
		menuDrawer.setActiveView(roleSpinner);
		menuDrawer.setActiveView(schoolSpinner);
		// The handler must exist before getSchoolsList below, which receives it.
		handler = new AccountManagerHandler(this);
		showLoading();
		clientManagerApi.getSchoolsList(handler, schoolList);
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
		// The layout is set through the drawer rather than setContentView, so the drawer must be
		// attached first, and views are looked up only after both layouts are set.
		menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, Position.TOP);
		menuDrawer.setContentView(R.layout.client_manager_account_manager);
		menuDrawer.setMenuView(R.layout.actionbar_spinner_account);
		initViews();
		initData();
		setListeners();
	}
	

	@Override
	public final void setListeners() {
		listView.setOnRefreshListener(this);
		super.setListeners();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}

	@Override
	public final void onRefresh(PullToRefreshBase refreshView) {
		final String dateLabel = DateUtils.formatDateTime(context,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(dateLabel);
		// A pull from the start reloads page 0 and resets the counter. A pull from the end asks
		// for the next page.
		if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) {
			loadData(true, "0", accountType, schoolId);
			currentPage = 0;
		} else {
			currentPage++;
			// With totalPages 3, pages 0 to 2 load. The next pull raises currentPage to 3, which
			// is over 2, so the pull ends, a toast reports the last page, and only pulls from the
			// start stay allowed.
			if (currentPage > totalPages - 1) {
				refreshView.onRefreshComplete();
				showToast(getResources().getString(R.string.end_page));
				listView.setMode(Mode.PULL_FROM_START);
			} else {
				loadData(true, String.valueOf(currentPage), accountType, schoolId);
			}
		}
		
	}


	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// The menu is rebuilt from scratch each time, so the query item appears at most once.
		menu.clear();
		if (queryEnabled) {
			MenuItem queryItem = menu.add(getResources().getString(R.string.query))
					.setIcon(R.drawable.ic_search);
			queryItem.setOnMenuItemClickListener(new AccountMenuItemClickListener(this));
			queryItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.new_push_left_in,
					R.anim.new_push_left_out);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
