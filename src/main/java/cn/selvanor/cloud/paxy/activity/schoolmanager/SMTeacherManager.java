/*
 * Lists teachers in a paged pull-to-refresh list and filters them by name, phone or staff number
 * entered in a drawer at the top. Every load goes through loadTeachers, which hands the shared
 * teachers list and TeacherManagerHandler to schoolManagerApi. onItemClick reads that same list by
 * position to open SMTeacherDetail. The search conditions last used for page 0 live in nameQuery,
 * numberQuery and staffQuery, so load-more keeps them; a pull-down reloads page 0 unfiltered and
 * clears them.
 */
package cn.selvanor.cloud.paxy.activity.schoolmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.common.util.ChineseTextUtil;
import cn.selvanor.cloud.paxy.adapter.manager.AccountManagerAdapter;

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
 * 教师管理
 *
 */
public class SMTeacherManager extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, PullToRefreshBase.OnRefreshListener {
	
	Context context;
	
	private EditText nameInput,				//姓名
					numberInput,			//电话
					staffInput;				//教工编号
	
	PullToRefreshListView listView;
	AccountManagerAdapter adapter;

	private Button searchButton;
	
	/**
	 * Load-more stops once pageIndex passes pageCount - 1, so pageCount must be set from the
	 * replies before paging can go beyond page 0.
	 */
	private int pageIndex = 0;
	int pageCount;//分页页数
	
	private String nameQuery = "",				//查询条件-姓名
				  numberQuery = "",				//查询条件-电话
				  staffQuery = "";				//查询条件-教工编号
	
	List<Map<String, Object>> teachers;
	
	// 是否由下拉刷新或加载更多触发，true-是，false-否
	boolean refreshing = false;
	
	/**
	 * Read only by onCreateOptionsMenu in this class, so a change takes effect on the next menu
	 * rebuild.
	 */
	boolean menuVisible;//是否显示查询菜单
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, net.simonvt.menudrawer.Position.TOP);
		menuDrawer.setContentView(R.layout.sm_teacher_manager);
		menuDrawer.setMenuView(R.layout.sm_teaher_manager_view);
	    
		// find out all controls
		findViews();
		// init data
		initData();
		// set all listeners
		setListeners();

	}
	
	@Override
	public final void setListeners() {
		
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		searchButton.setOnClickListener(this);
		
		super.setListeners();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Rows sit one position after their index in teachers. The row's map must be a HashMap,
		// since it is cast and sent whole as the "map" extra that SMTeacherDetail reads.
		String teacherId = ((String)((Map<String,Object>)teachers.get(position-1)).get("teacherId")).toString();
		HashMap<String, Object> teacherMap = (HashMap<String, Object>)teachers.get(position-1);
		intent = new Intent(this, SMTeacherDetail.class);
		intent.putExtra("map", teacherMap);
		startActivity(intent);
		
		view.findViewById(R.id.imgIcon).setBackgroundColor(context.getResources().getColor(R.color.transparent));
		// Marks the teacher as read by storing "1" under userId joined with teacherId.
		readStateStore.putString(userId+teacherId, "1");
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// Returns false, so the long press is not consumed.
		return false;
	}

	@Override
	public final void findViews() {
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		nameInput = (EditText) findViewById(R.id.et_01);
		numberInput=(EditText)findViewById(R.id.ed1);
		staffInput=(EditText)findViewById(R.id.ed2);
		searchButton = (Button) findViewById(R.id.btn_search01);
		super.findViews();
	}

	@Override
	@SuppressLint("HandlerLeak")
	public final void initData() {
		context = this;
		actionBar.setTitle(getResources()
				.getString(R.string.teacher_mager));
		teachers = new ArrayList<Map<String,Object>>();
		
		menuDrawer.setActiveView(nameInput);
		menuDrawer.setActiveView(numberInput);
		menuDrawer.setActiveView(staffInput);
		menuDrawer.setActiveView(searchButton);
		
		// Created before the first load, because loadTeachers passes this field to the service.
		handler = new TeacherManagerHandler(this);
		//加载教师数据
		loadTeachers(false, "0", "", "", "", "");
		
		super.initData();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Cleared on each rebuild so invalidations don't stack items. While menuVisible is true, a
		// submenu holds the query item, and the submenu's own item shows the overflow icon in the
		// action bar.
		menu.clear();
        if (menuVisible) {
        	SubMenu moreMenu = menu.addSubMenu("教师管理");

            moreMenu.add(getResources()
                    .getString(R.string.query))
                    .setOnMenuItemClickListener(
                            new TeacherManagerQueryListener(this))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            
            MenuItem moreItem = moreMenu.getItem();
            moreItem.setIcon(R.drawable.abs__ic_more);
            moreItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
                    | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
        return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		//点击左上角返回键
		case android.R.id.home:
			finish();
			// Hides the keyboard that the search fields may have opened.
			hideKeyboard(nameInput);
			overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * 处理按钮的点击事件
	 */
	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
	        case R.id.btn_search01:
                String name = nameInput.getText().toString().trim();
                String number = numberInput.getText().toString().trim();
                String staff = staffInput.getText().toString().trim();
                // If all three fields are empty after trimming, only a hint shows. Otherwise, a
                // non-empty name that ChineseTextUtil.isChinese rejects is cleared and nothing
                // loads; phone and staff number go unchecked.
                if (name.equals("")
                        && number.equals("")
                        && staff.equals("")) {
                    showToast(getResources()
                            .getString(R.string.select));
                } else {
                	if (!name.equals("") && !ChineseTextUtil.isChinese(name)) {
						//检验员工名称是否合法
						showToast("请输入长度小于10的汉字");
						nameInput.setText("");
					} else {
						// Old rows are cleared before the filtered search, because the service
						// adds results into the same list; the conditions are kept for its later
						// pages.
						nameQuery = name;
						numberQuery = number;
						staffQuery = staff;
						teachers.clear();
						adapter.notifyDataSetChanged();
						// Page 0 goes through the non-refreshing path, so the loading dialog
						// shows. For example, entering only phone "138" gives numberQuery "138"
						// with empty name and staff conditions.
						pageIndex = 0;
						loadTeachers(false, "0", nameQuery, numberQuery, staffQuery, "");
					}
                       
                }
                // Runs on every branch, including the empty-field hint.
                hideKeyboard(nameInput);
	            break;
	        default:
	            break;
	    }
	}
    
	/**
	 * 加载教师列表
	 * 
	 * @param refreshing
	 *            true - 由下拉刷新或加载更多触发，false - 显示进度框后加载
	 * @param pageIndex
	 *            当前分页页数
	 * @param name
	 *            姓名
	 * @param number 电话
	 * @param staff	教工编号
	 * @param sex 性别
	 */
	private void loadTeachers(boolean refreshing, String pageIndex, String name, String number, String staff, String sex) {
	    // Only non-pull loads show the loading dialog. Every caller here passes an empty sex.
	    if (!refreshing) {
	        showLoading();
	    }
	    this.refreshing = refreshing;
	    schoolManagerApi.getVteacherListByScManager(handler, pageIndex, name, staff, number, sex, teachers);
	}

	@Override
	public final void onRefresh(PullToRefreshBase refreshView) {
		String label = DateUtils.formatDateTime(context,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// Pull-down always reloads page 0 without conditions and resets the stored ones, so any
		// search filter is dropped.
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {// 下拉刷新
			loadTeachers(true, "0", "", "", "", "");
			pageIndex = 0;
			nameQuery = numberQuery = staffQuery = "";
		} else {
		    // With pageCount 2 and pageIndex 1, the increment gives 2, which exceeds 1. The
		    // refresh state then ends, the end-of-list toast shows and the list drops to
		    // pull-from-start, which stops load-more.
		    pageIndex++;
		    if (pageIndex > pageCount -1) {
                refreshView.onRefreshComplete();
                showToast(getResources().getString(R.string.end_page));
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		    } else {
		    	// Later pages keep the conditions of the search that loaded page 0.
		    	loadTeachers(true, String.valueOf(pageIndex), nameQuery, numberQuery, staffQuery, "");
            }
		}
		
	}
}
