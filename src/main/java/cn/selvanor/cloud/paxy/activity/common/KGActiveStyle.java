/*
 * Lists activity albums in a pull-to-refresh grid, one page at a time. initData creates the
 * activities list and handler and asks commonApi for page 0 for the current user type; the same
 * list is passed on every load, and onRefresh picks the page from the pull direction. imageClick
 * opens KGActiveStyleDetail for the entry at the clicked view's tag, and the add option in the
 * action bar is built only once the loaded flag is set and the user is a childManager or
 * childTeacher.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.adapter.active.ActiveStyleImageAdapter;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KGActiveStyle extends BaseActivity implements OnRefreshListener {
	PullToRefreshGridView gridView;
	int pageCount;
	List<Map<String, String>> activities;
	//当前页码
	private int pageIndex = 0;
	ActiveStyleImageAdapter adapter;
	boolean isRefreshing = false;
	boolean loaded;
	
    /**
     * A pull refresh skips showLoading, since the grid shows its own indicator; the parameter
     * shadows the field, hence this.isRefreshing to record which kind of load is under way.
     */
    private void loadActivities(boolean isRefreshing,String pageIndex,String userType){
		if (!isRefreshing) {
			showLoading();
		}
		this.isRefreshing = isRefreshing;
		commonApi.loadActivityPage(activities, handler,pageIndex,userType);
	}

	/**
	 * 数据加载完成，允许显示菜单
	 */
	static void markLoaded(KGActiveStyle style) {
		// onCreateOptionsMenu reads loaded, so until this is called the action bar offers no add
		// option.
		style.loaded = true;
	}

	/**
	 * 加载数据
	 */
	@SuppressLint("HandlerLeak")
	@Override
	public final void initData() {
		context = this;
		gridView.getRefreshableView().setSelector(new ColorDrawable(android.R.color.transparent));
		
		setTitleText(getLocalText(R.string.active_style));
		
		activities = new ArrayList<Map<String,String>>();
		
		handler = new ActiveStyleHandler(this);
		
		// handler must exist before this load, since it is handed to commonApi.
		loadActivities(false,"0",app.user.userType);
		super.initData();
	}

	/**
	 * 设置监听
	 */
	@Override
	public final void setupListeners() {
		gridView.setOnRefreshListener(this);
		// Image loading through bitmapUtils is paused while the grid scrolls.
		gridView.setOnScrollListener(new com.lidroid.xutils.bitmap.PauseOnScrollListener(bitmapUtils));
		super.setupListeners();
	}
	/**
	 * ActionBar重写
	 */
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Cleared first so each rebuild of the menu does not stack a second submenu.
		menu.clear();
		if (loaded) {
			if (app.user.userType.equals("childManager") 
					|| app.user.userType.equals("childTeacher")) {
				SubMenu more = menu.addSubMenu("活动风采");
				more.add(getResources().getString(R.string.add_active_style))
				.setOnMenuItemClickListener(new ActiveStyleAddClickListener(this))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS|MenuItem.SHOW_AS_ACTION_WITH_TEXT);
				MenuItem item = more.getItem();
				item.setIcon(R.drawable.abs__ic_more);
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}
	/**
	 * 返回
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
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
	/**
	 * 初始化View对象
	 */
	@Override
	public final void initViews() {
		gridView = (PullToRefreshGridView) findViewById(R.id.gridview);
		super.initViews(); 
	}
	public void imageClick(View view){
		// The view's tag must hold its Integer index into activities; both ids of that entry
		// travel to the detail screen as extras.
		int position = (Integer)view.getTag();
		String activityId = activities.get(position).get("activityId");
		String directoryId = activities.get(position).get("directoryId");
		intent = new Intent(context,KGActiveStyleDetail.class);
		intent.putExtra("activityId", activityId);
		intent.putExtra("directoryId", directoryId);
		startActivity(intent);
	}
	@Override
	public final void onRefresh(PullToRefreshBase refreshView) {
		String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Pulling from the top restarts at page 0; pulling from the bottom asks for the next page.
		// With pageCount 3, page 2 becomes 3, which is past 3 - 1, so no request is made, the end
		// toast shows and the grid allows only pulls from the top from then on.
		if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) {
			pageIndex = 0;
			loadActivities(true,pageIndex+"",app.user.userType);
		} else {
			pageIndex++;
			if(pageIndex >(pageCount -1 )){
				// No load is started on this path, so the pull indicator is closed here directly.
				refreshView.onRefreshComplete();
				showToast(getResources().getString(R.string.end_page));
				gridView.setMode(Mode.PULL_FROM_START);
			}else{
				loadActivities(true,pageIndex+"",app.user.userType);
			}

		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kg_active_style);
		initViews();
		initData();
		setupListeners();
	}
	
	/**
	 * 从相册返回时重新读取第一页，新的相册和封面随之显示
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// Resetting pageIndex keeps a later pull from the bottom in step with the reloaded first
		// page.
		pageIndex = 0;
		loadActivities(true, "0", app.user.userType);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
