package cn.selvanor.cloud.paxy.activity.clientmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.adapter.manage.MachineListAdapter;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

/**
 * Roll machine list filtered by a school spinner in the drawer, paged with pull-to-refresh.
 */
public class CMRollMachineManager extends BaseActivity implements
		AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener,
		PullToRefreshBase.OnRefreshListener {

	private int currentPage = 0;
	Context context;
	PullToRefreshListView listView;
	MachineListAdapter machineAdapter;
	List schoolList;
	Spinner schoolSpinner;
	MenuDrawer menuDrawer;
	boolean refreshing;
	int totalPages;
	List machineItems;
	private int selectedIndex;
	String[] schoolIds;
	String[] schoolNames;
	/**
	 * The first flag skips the loading indicator for pull-to-refresh and is kept in refreshing;
	 * schoolId is the school used as the filter.
	 */
	private void loadData(boolean isRefresh, String schoolId, String page) {
		if (!isRefresh) {
			showLoading();
		}
		refreshing = isRefresh;
		clientManagerApi.getTerminalListBySchoolId(handler, schoolId, page, machineItems);
	}
	
	@SuppressLint("HandlerLeak")
	@Override
	public final void initData() {
		context = this;
		machineItems = new ArrayList<Map<String,String>>();
		actionBar.setTitle(getResources().getString(R.string.att_mager));
		schoolList = new ArrayList();
		menuDrawer.setActiveView(schoolSpinner);
		handler = new RollMachineHandler(this);
		showLoading();
		// The filter-option request fills schoolList, not machineItems.
		clientManagerApi.getSchoolsList(handler, schoolList);
		super.initData();
	}

	@Override
	public final void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		schoolSpinner = (Spinner) findViewById(R.id.sp_grade);
		super.initViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The drawer must be built before initViews, since its layouts hold the list and spinner
		// that initViews looks up.
		menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, Position.TOP);
		menuDrawer.setMenuView(R.layout.sm_class_manager_search_view);
		menuDrawer.setContentView(R.layout.client_manager_roll_machine);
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
	public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The list position counts the pull-to-refresh header row, so position 1 maps to index 0
        // of machineItems.
        final HashMap childItem = (HashMap) machineItems.get(position - 1);
        String tid = (String) ((Map<String, String>) machineItems.get(position - 1)).get("tid");
        intent = new Intent(context, CMRollMachineDetail.class);
        intent.putExtra("map", childItem);
        startActivity(intent);
        view.findViewById(R.id.imgIcon).setBackgroundColor(context.getResources().getColor(R.color.transparent));
        // remember this machine as opened
        readStateStore.putString(userId + tid, "1");
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// The selected index is kept so later pulls reuse the same school filter.
		selectedIndex = position;
		if (machineAdapter != null) {
			// The list is cleared before a new school loads, so rows from the old filter do not
			// stay mixed in; the query restarts at page 0.
			machineItems.clear();
			machineAdapter.notifyDataSetChanged();
		}
		// schoolIds must line up index for index with the spinner's entries.
		currentPage = 0;
		loadData(false, schoolIds[position], "0");
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	@Override
	public final void onRefresh(PullToRefreshBase refreshView) {
		final String dateLabel = DateUtils.formatDateTime(context,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(dateLabel);
		// Before the schools arrive there is no school to load, so the pull only ends.
		if (schoolIds == null) {
			refreshView.onRefreshComplete();
		} else if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) {
	        loadData(true, schoolIds[selectedIndex], "0");
	        currentPage = 0;
		} else {
			currentPage++;
			// Zero-based pages: with totalPages 2 the second end pull finds no page and shows the
			// end toast.
			if (currentPage > totalPages - 1) {
				refreshView.onRefreshComplete();
				showToast(getResources().getString(R.string.end_page));
				listView.setMode(Mode.PULL_FROM_START);
			} else {
		        loadData(true, schoolIds[selectedIndex], String.valueOf(currentPage));
			}
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();
		MenuItem queryItem = menu.add(getResources().getString(R.string.query))
				.setIcon(R.drawable.ic_search);
		queryItem.setOnMenuItemClickListener(new RollMachineMenuItemClickListener(this));
		queryItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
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
