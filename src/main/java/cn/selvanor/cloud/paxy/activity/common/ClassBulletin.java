/*
 * Shows class bulletins in a pull-to-refresh list with paging. Staff user types get a drawer at
 * the top holding a class spinner: their classes load first, and choosing a class loads that
 * class's bulletins page by page. Other users load the general bulletin pages directly.
 * classLoaded chooses between the two loaders, and pageIndex, pageCount and isRefresh hold the
 * paging state that onRefresh and the handler share. Tapping a bulletin opens its detail screen
 * and records it as read.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.adapter.BulletinAdapter;
import cn.selvanor.cloud.paxy.adapter.SpinnerAdapter;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.simonvt.menudrawer.MenuDrawer;

/**
 * 班级公告
 *
 */
public class ClassBulletin extends BaseActivity 
		implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, PullToRefreshBase.OnRefreshListener {
	
	/**
	 * Filled by findViews; its first row position is taken by the pull-to-refresh header, which
	 * onItemClick allows for.
	 */
	PullToRefreshListView listView;
	
	/**
	 * 分页总页数
	 */
	int pageCount;
	
	/**
	 * 当前页数，开始页
	 */
	private int pageIndex = 0;
	
	/**
	 * 公告信息适配器
	 */
	BulletinAdapter adapter;
	
	/**
	 * 班级Id
	 */
	String classIds[];
	
	/**
	 * 班级名称
	 */
	String classNames[];
	
	/**
	 * 抽屉
	 */
	MenuDrawer menuDrawer;
	
	/**
	 * 选择班级年级
	 */
	Spinner gradeSpinner;
	
	/**
	 * 是否拥有查询
	 */
	boolean hasClasses;
	
	/**
	 * 选中班级
	 */
	private int selectedPosition;
	
	/**
	 * 是否按班级加载公告
	 */
	private boolean classLoaded;
	
	/**
	 * 是否显示更多操作菜单
	 */
	boolean menuEnabled;
	
	/**
	 * 公告信息
	 */
	List bulletins;
	
	/**
	 * 是否是下拉刷新
	 */
	boolean isRefresh;
	
	/**
	 * 班级信息
	 */
	List classes;
	
	/**
	 * 根据班级信息初始化班级选择
	 */
	static void setupClassSpinner(ClassBulletin bulletin) {
		// Index i in classIds and in classNames describes the same class, so a spinner position
		// picks its id directly. A spinner normally reports its first selection once it is laid
		// out, so onItemSelected runs for position 0 and loads that class's first page.
		bulletin.classIds = new String[bulletin.classes.size()];
		bulletin.classNames = new String[bulletin.classes.size()];
		for (int i = 0; i < bulletin.classes.size(); i++) {
			bulletin.classIds[i] = (String) ((Map) bulletin.classes.get(i)).get("classId");
			bulletin.classNames[i] = (String) ((Map) bulletin.classes.get(i)).get("showName");
		}
		bulletin.gradeSpinner = (Spinner) bulletin.findViewById(R.id.sp_grade);
		// Registers the spinner as an active view of the drawer, then makes this activity its
		// selection listener before the adapter is set.
		bulletin.menuDrawer.setActiveView(bulletin.gradeSpinner);
		bulletin.gradeSpinner.setOnItemSelectedListener(bulletin);
		SpinnerAdapter spinnerAdapter = new SpinnerAdapter(bulletin.context, bulletin.classNames);
		bulletin.gradeSpinner.setAdapter(spinnerAdapter);
		// hasClasses turns on the query item, and invalidateOptionsMenu rebuilds the menu so that
		// the item appears.
		bulletin.hasClasses = true;
		bulletin.invalidateOptionsMenu();
	}
	
	/**
	 * 显示更多操作菜单
	 */
	static void enableMenu(ClassBulletin bulletin) {
		// Only sets the flag; the submenu appears the next time the menu is built.
		bulletin.menuEnabled = true;
	}
	
	/**
	 * 加载特定班级信息
	 * @param isRefresh
	 * @param page
	 */
	private void loadPageByClass(boolean isRefresh, int page, String classId) {
		// A pull-to-refresh already shows its own indicator, so the full loading view appears only
		// for loads that are not refreshes.
		if (!isRefresh) {
			showLoading();
		}
		
		// Records which kind of request is in flight; pages are numbered from 0 and sent as
		// strings.
		this.isRefresh = isRefresh;
		//通过班级Id获取班级公告信息
		commonApi.loadCallBoardByClass(bulletins, handler, String.valueOf(page), classId);
	}
	
	/**
	 * 加载信息
	 * @param isRefresh
	 * @param page
	 */
	private void loadPage(boolean isRefresh, int page) {
		if (!isRefresh) {
			showLoading();
		}

		this.isRefresh = isRefresh;
		//获取班级公告
		commonApi.loadCallBoardPage(bulletins, handler, String.valueOf(page));
	}
	
	/**
	 * 初始化
	 */
	@SuppressLint("HandlerLeak")
	@Override
	public void initData() {
		setTitleText(getLocalText(R.string.class_bulletin));
		
		bulletins = new ArrayList<HashMap<String, String>>();
		classes = new ArrayList<HashMap<String, String>>();
		handler = new ClassBulletinHandler(this);
		//判断用户类型
		if (app.user.userType.equals("teacher") || app.user.userType.equals("headTeacher") || app.user.userType.equals("childTeacher")) {
			// Only these four user types load classes first; each of them also gets the drawer in
			// onCreate.
			showLoading();
			//加载班级信息
			commonApi.loadTeacherClasses(classes, handler);
			// Set as soon as the request is sent, before any classes arrive. From then on
			// onRefresh indexes classIds[selectedPosition], which exists only after
			// setupClassSpinner has run.
			classLoaded = true;
		} else if (app.user.userType.equals("childManager")) {
			showLoading();
			//加载班级信息
			commonApi.loadSchoolClasses(classes, handler);
			classLoaded = true;
		} else {
			//加载公告信息
			loadPage(false, pageIndex);
		}
	}
	
	/**
	 * 
	 * 描述 : 下拉刷新与加载更多
	 */
	@Override
	public void onRefresh(final PullToRefreshBase refreshView) {
		String formatDateTime = DateUtils.formatDateTime(context,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL/*格式化模式*/);
		// Stamps the refresh header with the current date and time.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(formatDateTime);

		//如果为刷新
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			// Pulling from the top empties the list and requests page 0 again; page 0 is passed
			// explicitly, so resetting pageIndex afterwards does not change the request.
			bulletins.clear();
			if (classLoaded) {
				loadPageByClass(true, 0, classIds[selectedPosition]);
			} else {
				loadPage(true, 0);
			}
			pageIndex = 0;
		} else {
			// Pulling from the bottom moves to the next page. For example, with pageCount 3,
			// pageIndex goes to 1 and then 2, and each of those pages loads. On the next pull it
			// becomes 3, which is greater than 2, so nothing loads, an end-of-list toast appears
			// and the list switches to pull-from-top only.
			pageIndex++;
			//如果到最后一页
			if (pageIndex > pageCount - 1) {
				refreshView.onRefreshComplete();
				showToast(getResources().getString(R.string.end_page));
				
				//跳至第一页
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				if (classLoaded) {
					loadPageByClass(true, pageIndex, classIds[selectedPosition]);
				} else {
					loadPage(true, pageIndex);
				}
			}
		}
	}

	/**
	 * 创建选项菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();

		if (menuEnabled) {
			// Parents get no submenu at all. The query item needs the class spinner to be set up,
			// and only headTeacher, childTeacher and childManager get the write item, so a plain
			// "teacher" can query but cannot write.
			if (!app.user.userType.equals("parent") && !app.user.userType.equals("childParent")) {
				SubMenu subMenu = menu.addSubMenu("班级公告");
				if (hasClasses) {
					subMenu.add(getResources().getString(R.string.query)).setOnMenuItemClickListener(new ClassBulletinDrawerToggleListener(this)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
				}
				
				if (app.user.userType.equals("headTeacher") || app.user.userType.equals("childTeacher") || app.user.userType.equals("childManager")) {
					subMenu.add(getResources().getString(R.string.write_class_bulletin)).setOnMenuItemClickListener(new OpenAddBulletinListener(this)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
				}

				// getItem returns the submenu's own action bar entry, shown as the "more" icon
				// together with its title.
				MenuItem mi = subMenu.getItem();
				mi.setIcon(R.drawable.abs__ic_more);
				mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			}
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
	
	/**
     * 监听
     */
    @Override
    public void bindListeners() {
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
    }
    
    /**
     * 初始化界面中的控件
     */
    @Override
    public void findViews() {
    	//初始化控件
    	listView = (PullToRefreshListView) findViewById(R.id.listview);
    }

	@Override
	public void onItemClick(AdapterView<?> list, View v, int position, long id) {
		//所有信息
		HashMap bulletinMap = (HashMap) bulletins.get(position - 1);
		//信息Id
		String bulletinId = (String) bulletinMap.get("id");
		intent = new Intent(context, ClassBulletinDetail.class);
		//把当前信息放入Intent
		intent.putExtra("map", bulletinMap);
		context.startActivity(intent);
		// Clears the unread marker on the tapped row straight away. The read state is stored under
		// userId joined to the bulletin id, with the value "1".
		v.findViewById(R.id.imgIcon).setBackgroundColor(context.getResources().getColor(R.color.transparent));
		//在缓存中记录该信息被读过
		readStateStore.putString(userId + bulletinId, "1");
	}

	@Override
	public void onItemSelected(AdapterView<?> list, View view, int position, long id) {
		//选中位置
		selectedPosition = position;
		pageIndex = 0;
		if (adapter != null) {
			bulletins.clear();
			//通知Adapter数据变化
			adapter.notifyDataSetChanged();
		}
		//设置Title
		setTitleText(classNames[position]);
		//根据班级Id加载信息
		loadPageByClass(false, 0, classIds[position]);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * 广播当前打开的页面
	 */
	@Override
	protected void onResume() {
		// Each time the screen resumes, it announces itself with the action "opened.activity" and
		// the extra value "classBoard".
		Intent intent = new Intent();
		intent.setAction("opened.activity");
		intent.putExtra("opened_activity", "classBoard");
		sendBroadcast(intent);
		super.onResume();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Staff types get a drawer behind the content that opens from the top, with the search
        // view as its menu. Everyone else sets the layout directly and leaves menuDrawer
        // unassigned.
        if (app.user.userType.equals("teacher") || app.user.userType.equals("headTeacher") || app.user.userType.equals("childTeacher") || app.user.userType.equals("childManager")) {
            //获取 MenuDrawer 实例
        	menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, net.simonvt.menudrawer.Position.TOP);
            //注入查询选项界面
            menuDrawer.setMenuView(R.layout.sm_class_manager_search_view);
            //注入界面
            menuDrawer.setContentView(R.layout.class_bulletin);
		} else {
	        //注入界面
			setContentView(R.layout.class_bulletin);
		}

        //初始化控件
        findViews();
        //初始化
        initData();
        //绑定点击事件
        bindListeners();
    }
}
