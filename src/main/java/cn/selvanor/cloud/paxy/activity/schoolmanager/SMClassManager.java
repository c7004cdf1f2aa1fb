/*
 * Lists a school's classes for one chosen grade, with paging, and lets a manager open or delete a
 * class. initData requests the grade list. Choosing a grade in the spinner clears the shared
 * classes list and reloads page 0, while pulling the list either reloads page 0 or fetches the
 * next page up to totalPages. Tapping a row, or the first context-menu item, opens
 * SMClassWorkManager with that class's "classId" and writes a flag to readStateStore. A long press
 * stores the row's position and view, and onContextItemSelected reads them afterwards.
 */
package cn.selvanor.cloud.paxy.activity.schoolmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.adapter.manager.ClassManagerAdapter;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import static com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

/**
 * @Description    : 班级事务管理
 */
public class SMClassManager extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
                                       AdapterView.OnItemLongClickListener, AdapterView.OnItemSelectedListener,OnRefreshListener{

    PullToRefreshListView classListView;
    //管理班级事务
    boolean canManage;
    boolean dataLoaded;
    Context context;
    MenuDrawer menuDrawer;
    Spinner gradeSpinner;
    int totalPages;
    /**
     * Zero-based page of the last request: pulls from the start reset it to 0, and pulls from the
     * end step it up by one.
     */
    private int pageIndex = 0;
    /**
     * Set by onItemLongClick and read by onContextItemSelected, which relies on the long press
     * having happened first.
     */
    int selectedItemPosition;
    private View selectedView;
    /**
     * Index into gradeIds of the grade chosen in the spinner; onRefresh uses it so that every page
     * stays within that grade.
     */
    private int selectedGradeIndex;
    /**
     * One list shared with schoolManagerApi.getClassesBySchoolId and read by index in the click
     * handlers; each entry is a map with a "classId" value.
     */
    List classes;
    String[] gradeIds, gradeNames;
    boolean refreshing = false;
    ClassManagerAdapter classAdapter;

    @SuppressLint("HandlerLeak")
    @Override
    public final void initData() {
        context = this;
        actionBar.setTitle(this.getResources().getString(R.string.mager_class));
        classes = new ArrayList();
        menuDrawer.setActiveView(gradeSpinner);
        handler = new ClassManagerHandler(this);

        // Only the grade list is requested here; classes are first loaded from onItemSelected or
        // from a pull, not from initData.
        RequestParams params = new RequestParams();
        params.addBodyParameter("oper","getGradeList");
        requestManager.send(HttpMethod.POST, serverUrl, params,new GradeListCallback(this,handler));
        super.initData();
    }


    /**
     * 加载班级列表
     */
    private void loadClasses(boolean isRefresh,String startIndex,String gradeId){
        // Pull refreshes skip the loading indicator because the pull-to-refresh header already
        // shows progress; refreshing records which kind of load this was.
        if(!isRefresh){
            showLoading();
        }
        refreshing = isRefresh;
        schoolManagerApi.getClassesBySchoolId(handler,startIndex,gradeId,classes);
    }

    @Override
    public final void onRefresh(PullToRefreshBase refreshView) {
        String label = DateUtils.formatDateTime(
                context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        refreshView.getLoadingLayoutProxy()
                .setLastUpdatedLabel(label);
        // Before the grades arrive there is no grade to load, so the pull only ends.
        if (gradeIds == null) {
            refreshView.onRefreshComplete();
        } else if (refreshView.getCurrentMode() == PULL_FROM_START) {
            //加载最新数据
            loadClasses(true,"0",gradeIds[selectedGradeIndex]);
            // pageIndex is reset after the request for start index "0", so the next end pull asks
            // for page 1.
            pageIndex = 0;
        } else {
            //加载更多,如果全部加载完毕，则给出前一次成功访问时系统提示
            ++pageIndex;
            // With totalPages 3, end pulls load pages 1 and 2. The next pull makes pageIndex 3,
            // which is past the last page, so it ends the pull, shows the end-of-list toast and
            // allows pulling only from the start.
            if(pageIndex > totalPages - 1){
                refreshView.onRefreshComplete();
                showToast(getResources().getString(R.string.end_page));
                classListView.setMode(PULL_FROM_START);
            }else{
                loadClasses(true,pageIndex+"",gradeIds[selectedGradeIndex]);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Cleared first so each rebuild starts empty; the submenu with the query and add-class
        // items appears only when dataLoaded and canManage are both true.
        menu.clear();

        if(dataLoaded && canManage){
            //更多菜单项
            SubMenu moreMenu = menu.addSubMenu("班级公告");
            //查询
            moreMenu.add(getResources().getString(R.string.query)).setOnMenuItemClickListener(new ClassManagerQueryListener(this)).
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            //增加班级条目
            moreMenu.add(getResources().getString(R.string.add_class)).setOnMenuItemClickListener(new AddClassMenuItemListener(this)).
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            MenuItem moreItem = moreMenu.getItem();
            //设置更多菜单图标
            moreItem.setIcon(R.drawable.abs__ic_more);
            moreItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS  | MenuItem.SHOW_AS_ACTION_WITH_TEXT );
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void initListener() {
        //设置年级选择监听器
        gradeSpinner.setOnItemSelectedListener(this);
        classListView.setOnItemClickListener(this);
        classListView.setOnRefreshListener(this);
        // The long-click listener goes on the inner ListView. registerForContextMenu then makes
        // the same long press open the context menu, because onItemLongClick returns false.
        classListView.getRefreshableView().setOnItemLongClickListener(this);
        registerForContextMenu(classListView);
        super.initListener();
    }

    @Override
    public final void initView() {
        classListView = (PullToRefreshListView)findViewById(R.id.listview);
        gradeSpinner = (Spinner)findViewById(R.id.sp_grade);
        super.initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The drawer must own both the content layout and the top menu layout before initView
        // runs, so findViewById can reach listview and sp_grade.
        menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND,Position.TOP);
        menuDrawer.setContentView(R.layout.sm_class_manager);
        //上部菜单布局
        menuDrawer.setMenuView(R.layout.sm_class_manager_search_view);
        initView();
        initData();
        initListener();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle("班级事务管理");
        menu.setHeaderIcon(R.drawable.app_logo);
        menu.add(0, 0, 0, "事务管理");
        menu.add(0, 1, 0, "删除");

    }

    //上下文单击选项
    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {

        // List positions run one ahead of classes indexes, so position 1 reads classes.get(0);
        // onItemClick uses the same offset.
        String classId = ((Map) classes.get(selectedItemPosition - 1)).get("classId").toString();
        switch (item.getItemId()) {
            case 0:
                //事务管理
                intent = new Intent(context,SMClassWorkManager.class);
                intent.putExtra("classId",classId);
                startActivity(intent);
                //更新班务管理信息图标
                View ico = selectedView.findViewById(R.id.imgIcon);
                // Unlike onItemClick, which makes the icon background transparent, this path sets
                // the ic_unread2 drawable.
                ico.setBackgroundResource(R.drawable.ic_unread2);
                //将班级事务信息写入配置
                readStateStore.putString(userId + classId, "1");
                break;
            case 1:
                //删除班级
                showLoading();
                schoolManagerApi.delClassByClassId(handler,classId);
                break;
        }
        return true;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String classId = ((Map) classes.get(position - 1)).get("classId").toString();
        intent = new Intent(context,SMClassWorkManager.class);
        intent.putExtra("classId",classId);
        startActivity(intent);
        //更新班务管理信息图标
        View ico = view.findViewById(R.id.imgIcon);
        //设置图标透明
        ico.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        //将班级事务信息写入配置
        readStateStore.putString(userId + classId, "1");
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        selectedItemPosition = position;
        selectedView = view;
        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        //当spinner选项改变时，重新加载班级列表
        this.selectedGradeIndex = position;
        // Clearing and redrawing happen only once classAdapter has been assigned; classes is
        // cleared in place, so the adapter keeps the same list.
        if(classAdapter != null){
            classes.clear();
            classAdapter.notifyDataSetChanged();
        }
        pageIndex = 0;
        loadClasses(false,"0",gradeIds[selectedGradeIndex]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
