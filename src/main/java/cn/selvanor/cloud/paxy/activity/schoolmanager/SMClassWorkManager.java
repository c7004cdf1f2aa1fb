/*
 * Shows the paged list of class affairs for one class, whose id arrives as the "classId" extra
 * that SMClassManager sets. The first page loads in initData into the shared works list. Pulls
 * either reload page 0 or fetch the next page until totalPages is passed. Tapping a row remembers
 * its index and headName, highlights the row through workAdapter and starts an action mode whose
 * ClassWorkActionModeCallback holds this activity. updateClassWork and removeClassWork send an
 * entry's id to the API, with handler as the receiver.
 */
package cn.selvanor.cloud.paxy.activity.schoolmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.adapter.manager.WorkManagerAdapter;

import com.actionbarsherlock.view.ActionMode;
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

/**
 * @Description    : 班务管理
 */
public class SMClassWorkManager extends BaseActivity implements AdapterView.OnItemClickListener,OnRefreshListener {
    Context context;
    PullToRefreshListView listView;
    //所有事务信息
    List works;
    String classId;
    int totalPages;
    private int pageIndex = 0;
    String headName;
    WorkManagerAdapter workAdapter;
    boolean refreshing = false;
    /**
     * Zero-based index into works of the tapped row, already corrected for the list's one-row
     * position offset.
     */
    int selectedPosition;
    private ActionMode actionMode;

    /**
     * 提交选中事务的修改
     */
    void updateClassWork(String id) {
        // Sends the id to schoolManagerApi.removeHeadTeacher, with the loading indicator shown and
        // handler receiving the reply.
        showLoading();
        schoolManagerApi.removeHeadTeacher(handler, id);
    }

    /**
     * 提交选中事务的移除
     */
    void removeClassWork(String id) {
        // Sends the id to schoolManagerApi.delClassTeacher; works itself is not changed here.
        showLoading();
        schoolManagerApi.delClassTeacher(handler, id);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public final void initData() {
        context = this;
        actionBar.setTitle(this.getResources().getString(R.string.class_management));
        works = new ArrayList();
        handler = new ClassWorkHandler(this);
        intent = getIntent();
        if(intent != null){
            classId = intent.getStringExtra("classId");
            loadWorks(false,classId,"0");
        }
        super.initData();
    }

    /**
     * 加载事务信息列表
     */
    private void loadWorks(boolean isRefresh,String classId,String startIndex){

        if(!isRefresh){
            showLoading();
        }
        refreshing = isRefresh;
        // works is passed to the request manager, which fills this same list, so the adapter
        // keeps one list reference.
        schoolManagerApi.getClassAffairs(handler,classId,startIndex,works);
    }

    @Override
    public final void onRefresh(PullToRefreshBase refreshView) {
        String label = DateUtils.formatDateTime(
                context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        refreshView.getLoadingLayoutProxy()
                .setLastUpdatedLabel(label);
        // pageIndex is reset before the request here, so the start index sent is always "0".
        if (refreshView.getCurrentMode() == PULL_FROM_START) {
            //加载最新数据
            pageIndex = 0;
            loadWorks(true,classId,pageIndex+"");
        } else {
            //加载更多,如果全部加载完毕，则给出前一次成功访问时系统提示
            ++pageIndex;
            // With totalPages 2, one end pull loads page 1. The next pull makes pageIndex 2, which
            // ends the pull with the end-of-list toast and leaves only pulling from the start
            // enabled.
            if(pageIndex > totalPages - 1){
                refreshView.onRefreshComplete();
                showToast(getResources().getString(R.string.end_page));
                listView.setMode(PULL_FROM_START);
            }else{
                loadWorks(true,classId,pageIndex + "");
            }
        }
    }
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The add-teacher submenu is rebuilt from an empty menu each time. Unlike the class list
        // screen, it is shown without any loaded-data condition.
        menu.clear();
        SubMenu moreMenu = menu.addSubMenu("添加老师");
        //添加老师
        moreMenu.add(0,0,0,"添加老师").setOnMenuItemClickListener(new AddTeacherMenuItemListener(this)).
                setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        // getItem returns the submenu's own action-bar item, which gets the overflow icon and is
        // always shown together with its text.
        MenuItem moreItem = moreMenu.getItem();
        //设置更多菜单图标
        moreItem.setIcon(R.drawable.abs__ic_more);
        moreItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS  | MenuItem.SHOW_AS_ACTION_WITH_TEXT );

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
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        super.initListener();
    }

    @Override
    public final void initView() {
        listView = (PullToRefreshListView)findViewById(R.id.listview);
        super.initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_class_work_manager);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Subtracting one maps the tapped row to its works index, so position 1 reads
        // works.get(0).
        selectedPosition = position - 1;
        headName = (String) ((Map)works.get(selectedPosition)).get("headName");
        actionMode = startSherlockActionMode(new ClassWorkActionModeCallback(this));
        // notifyDataSetInvalidated makes the list redraw its rows so the adapter's new selected
        // position shows.
        workAdapter.setSelectedPosition(selectedPosition);
        workAdapter.notifyDataSetInvalidated();
    }
}
