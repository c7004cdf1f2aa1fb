/*
 * Lists the students of a school class in a paged pull-to-refresh list, with a class spinner in a
 * drawer that slides down from the top. initData creates StudentManagerHandler and asks commonApi
 * to fill classList. Student pages are requested through loadStudents, which hands studentList to
 * schoolManagerApi; onItemClick reads that same list by position. pageIndex and pageCount drive
 * load-more in onRefresh, and the refreshing field records whether a load came from a pull.
 */
package cn.selvanor.cloud.paxy.activity.schoolmanager;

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
import cn.selvanor.cloud.paxy.activity.classteacher.CTStudentInfoDetail;
import cn.selvanor.cloud.paxy.adapter.manager.StudentManagerAdapter;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.simonvt.menudrawer.MenuDrawer;

/**
 * 学生管理
 *
 */
public class SMStudentManager extends BaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener {
	
	int pageIndex = 0;
	Context context;
	
	Spinner classSpinner;
	
	PullToRefreshListView listView;
	StudentManagerAdapter adapter;
	
	String[] classIds;
	String[] classNames;
	
	String classId;
	
	boolean showQuery;//是否显示查询按钮
    
	List<Map<String, Object>> classList;
    List studentList;//适配器存放每条item的数据源
    
    int pageCount;//总页数
    
    // 是否由下拉刷新或加载更多触发，true-是，false-否
    boolean refreshing = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The drawer wraps the content, so both layouts are set through menuDrawer rather than
		// setContentView, before findViews looks up their views.
		menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, net.simonvt.menudrawer.Position.TOP);
		menuDrawer.setContentView(R.layout.sm_student_manager);
		menuDrawer.setMenuView(R.layout.sm_student_manager_search_view);
	    
		// find out all controls
		findViews();
		// init data
		initData();
		// set all listeners
		setListeners();

	}
	
	@Override
	public final void setListeners() {
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		
		super.setListeners();
	}

	@Override
	public final void findViews() {
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		classSpinner =(Spinner)findViewById(R.id.sp_class);
		super.findViews();
	}

	@Override
	@SuppressLint("HandlerLeak")
	public final void initData() {
		context = this;
		setTitleText(getResources()
				.getString(R.string.student_mager));
		menuDrawer.setActiveView(classSpinner);
	    
	    classList = new ArrayList<Map<String,Object>>();
        studentList = new ArrayList();
		// The handler must exist before the class request, because loadSchoolClasses and every
		// later student load are given this field.
		handler = new StudentManagerHandler(this);
		showLoading();
		commonApi.loadSchoolClasses(classList, handler);
		
		super.initData();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Cleared first because the menu is rebuilt on each invalidation; the query item appears
		// only while showQuery is true.
		menu.clear();
	    if (showQuery) {
	        MenuItem queryItem = menu.add(getResources()
	                .getString(R.string.query))
	                .setIcon(R.drawable.ic_search)
	                .setOnMenuItemClickListener(new StudentManagerQueryListener(
	                        this));
	        queryItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
	    }
	    return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		//点击左上角返回键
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
	public void onItemClick(AdapterView parent, View view, int position, long itemId) {
		// List rows sit one position after their studentList index, so row 1 reads element 0. The
		// row's "id" value must be a String.
		String id = ((String)((Map<String,Object>)studentList.get(position-1)).get("id")).toString();
		intent = new Intent(context, CTStudentInfoDetail.class);
		intent.putExtra("map", (HashMap) studentList.get(position-1));
		intent.putExtra("id", id);
		startActivity(intent);
		
		view.findViewById(R.id.imgIcon).setBackgroundColor(context.getResources().getColor(R.color.transparent));
		// After the row's icon background is cleared, this stores "1" under userId joined with the
		// student id; for example, user "u7" and id "42" give the key "u742".
		readStateStore.putString(userId+id, "1");
	}
	
	/**
	 * 加载学生列表
	 * 
	 * @param refreshing
	 *            true - 由下拉刷新或加载更多触发，false - 显示进度框后加载
	 * @param classId
	 *            班级Id
	 * @param pageIndex
	 *            页码
	 */
	void loadStudents(boolean refreshing, String classId,
	        String pageIndex) {
	    // Only a non-pull load shows the loading dialog, because a pull already has the list's own
	    // refresh indicator.
	    if (!refreshing) {
	        showLoading();
	    }
	    this.refreshing = refreshing;
	    schoolManagerApi.getInfoListByClassId(handler, classId, pageIndex, studentList);
	}
	
	@Override
	public final void onRefresh(PullToRefreshBase refreshView) {
		String label = DateUtils.formatDateTime(context,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {// 下拉刷新
			
			// Pull-down always reloads page 0 and restarts the page count for load-more.
			loadStudents(true, classId, "0");
			pageIndex = 0;
		} else {
		    // Load-more advances first and then checks the bound. With pageCount 3 and pageIndex
		    // 2, the index becomes 3, exceeds 2, and stops; with pageCount still 0, the first
		    // load-more stops at once.
		    pageIndex++;
		    if (pageIndex > pageCount - 1) {
		        // No request is sent on this path, so the refresh state is ended here. Switching
		        // to PULL_FROM_START then removes load-more from the list.
		        refreshView.onRefreshComplete();
		        showToast(getResources().getString(R.string.end_page));
		        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		    } else {
		        loadStudents(true, classId, String.valueOf(pageIndex));
		    }
			
		}
	}
}
