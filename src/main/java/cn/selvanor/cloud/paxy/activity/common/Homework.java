/*
 * Shows a paged list of homework with pull-to-refresh. initData creates the list and handler and
 * loads page 0. onRefresh reloads page 0 when pulled from the top, and when pulled from the bottom
 * advances pageIndex until pageCount is reached. enableAssignMenu sets canAssign, and the next
 * build of the menu offers the assign item if the user has at least one class id. Tapping an item
 * opens its detail screen and marks it as read.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.adapter2.HomeworkAdapter;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 描述 ：家庭作业列表页
 */
public class Homework extends BaseActivity implements AdapterView.OnItemClickListener, 
		PullToRefreshBase.OnRefreshListener {

	/**
	 * 列表
	 */
	public PullToRefreshListView listView;

	/**
	 * 作业信息集合
	 */
	public List homeworkList;

	/**
	 * 上下文
	 */
	public Context context;

	/**
	 * 当前页数
	 */
	private int pageIndex;

	/**
	 * 分页总页数
	 */
	public int pageCount;

	/**
	 * 适配器
	 */
	public HomeworkAdapter adapter;

	/**
	 * 是否操作过刷新动作
	 */
	public boolean refreshing;
	
	/**
	 * 是否能布置作业
	 */
	boolean canAssign;

	/**
	 * 允许布置作业
	 */
	static void enableAssignMenu(Homework homework) {
		// Only sets the flag; onCreateOptionsMenu reads it the next time the menu is built.
		homework.canAssign = true;
	}

	/**
	 * 加载作业信息
	 * @param page
	 * @param isRefresh
	 */
	private void loadHomework(String page, boolean isRefresh) {
		//如果不是刷新
		if (!isRefresh) {
			// Only the first load shows the full loading view, because a pull-to-refresh shows its
			// own indicator.
			showLoading();
		}

		// Records whether the request in flight comes from a pull; pages are strings counted from
		// "0".
		refreshing = isRefresh;
		//获取老师作业
		commonApi.loadHomeworkPage(handler, page, homeworkList);
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void initData() {
		actionBar.setTitle(getResources().getString(R.string.assign_homework));
		
		homeworkList = new ArrayList<HashMap<String, String>>();
		
		// context is set here and used later in onRefresh and onItemClick.
		context = this;
		
		handler = new HomeworkHandler(this);
		loadHomework("0", false);
	}

	/**
	 *
	 * 描述 : 下拉刷新与滚动加载更多作业信息
	 */
	@Override
	public void onRefresh(final PullToRefreshBase refreshView) {
		//获取系统日期时间
		String formatDateTime = DateUtils.formatDateTime(context,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL/*格式化模式*/);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(formatDateTime);

		//如果是刷新
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			// A pull from the top requests page 0 again and resets the page counter.
			loadHomework("0", true);
			pageIndex = 0;
		} else {
			// For example, with pageCount 2, the first bottom pull loads page 1. The next one
			// makes pageIndex 2, which is greater than 1, so an end-of-list toast shows and the
			// list allows only pulls from the top. With pageCount 0 the very first bottom pull
			// already ends the list.
			pageIndex++;
			//加载完所有页
			if (pageIndex > pageCount - 1) {
				refreshView.onRefreshComplete();
				showToast(getResources().getString(R.string.end_page));
				
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				loadHomework(String.valueOf(pageIndex), true);
			}
		}
	}
	
	/**
	 * 
	 * 描述 : 创建选项菜单
	 *	{@inheritDoc}
	 * @see cn.selvanor.cloud.common.activity.BaseActivity#onCreateOptionsMenu(com.actionbarsherlock.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();

		// The assign item needs canAssign and a non-empty classId array on the user; a null array
		// or a zero-length array hides it.
		if (canAssign && app.user.classId != null && app.user.classId.length > 0) {
			menu.add(getResources().getString(R.string.assigns_yet_homework)).setIcon(R.drawable.ic_compose).setOnMenuItemClickListener(new OpenPublishHomeworkListener(this)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
		
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * 
	 * 描述 : 监听菜单点击事件
	 *	{@inheritDoc}
	 * @see cn.selvanor.cloud.common.activity.BaseActivity#onOptionsItemSelected(com.actionbarsherlock.view.MenuItem)
	 */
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
		listView = (PullToRefreshListView) findViewById(R.id.lv_teacher_homework);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before findViews, and listView must be found before initData and
		// bindListeners use it.
		setContentView(R.layout.teacher_homework);
		
		//初始化控件
		findViews();
		//初始化
		initData();
		//绑定监听事件
		bindListeners();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, 
			long id) {
		//点击某个作业列表项的所有数据
		HashMap homeworkMap = (HashMap) homeworkList.get(position - 1);
		//作业Id
		String homeworkId = (String) homeworkMap.get("id");
		intent = new Intent(context, HomeworkDetail.class);
		//当前作业信息
		intent.putExtra("map", homeworkMap);
		startActivity(intent);
		//已阅读状态
		view.findViewById(R.id.imgIcon).setBackgroundColor(context.getResources().getColor(R.color.transparent));
		//设置已读状态
		readStateStore.putString(userId + homeworkId, "1");
	}

}
