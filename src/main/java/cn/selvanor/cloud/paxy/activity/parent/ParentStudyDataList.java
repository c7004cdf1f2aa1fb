/*
 * Lists one subject's study materials with pull-to-refresh paging and opens a material's detail
 * screen on tap. initData takes the subject from the launching intent, creates the items list and
 * a ParentStudyDataListHandler, and requests page 0. loadData passes items, the page index as a
 * string and the subject to parentApi.loadMaterialsBySub. A top pull reloads page 0; an end pull
 * advances pageIndex until it passes totalPages, which this class only reads.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.adapter.parent.StudyDataListAdapter;

import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 家长端，学习资料二级界面，显示资料资源
 */
public class ParentStudyDataList extends BaseActivity implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {

    PullToRefreshListView listView;
    StudyDataListAdapter adapter;
    List items;
    Context context;
    /**
     * Only read in this class. While it is 0, an end pull moves pageIndex to 1, and since 1 > -1
     * paging ends at once.
     */
    int totalPages;
    private String subject;
    /**
     * Zero-based index of the last page asked for; it is sent to the server as a string.
     */
    private int pageIndex = 0;
    /**
     * Records whether the latest request came from a pull rather than a first load.
     */
    boolean refreshing = false;

    /**
     * A true flag marks a pull refresh, which shows no loading dialog. The flag is kept in
     * refreshing for the handler.
     */
    private void loadData(boolean isRefresh, String page) {
        if (!isRefresh) {
            showLoading();
        }
        refreshing = isRefresh;
        parentApi.loadMaterialsBySub(handler, page, items, subject);
    }

    @Override
    public final void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.lv_study_data);
        super.initView();
    }

    @SuppressLint("HandlerLeak")
    @Override
    public final void initData() {
        context = this;
        items = new ArrayList();
        intent = getIntent();

        if (intent != null) {
            subject = intent.getStringExtra("subject");
            actionBar.setTitle(intent.getStringExtra("subject") + "资料");
        } else {
            actionBar.setTitle(getResources().getString(
                    R.string.study_data_list));
        }

        handler = new ParentStudyDataListHandler(this);
        // The first load shows the loading dialog and asks for page 0.
        loadData(false, "0");
        super.initData();
    }

    @Override
    public final void initListener() {
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        super.initListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_study_data_list);
        initView();
        initData();
        initListener();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                overridePendingTransition(R.anim.new_push_left_in,
                        R.anim.new_push_left_out);
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        // List positions are offset by one from items: position 1 reads the first item.
        String stuDataId = (String) ((Map) items.get(position - 1))
                .get("id");
        intent = new Intent(context, ParentStudyDataDetail.class);
        intent.putExtra("id", stuDataId);
        startActivity(intent);
        // The unread marker is hidden at once, and the read flag is stored under the user id
        // joined with the material id, so read state is kept per user.
        v.findViewById(R.id.imgIcon).setVisibility(View.INVISIBLE);
        readStateStore.putString(userId + stuDataId, "1");
    }

    @Override
    public final void onRefresh(PullToRefreshBase refreshView) {
        String lastUpdateText = DateUtils.formatDateTime(context,
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateText);

        // Any mode other than pull-from-start is treated as an end pull.
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            loadData(true, "0");
            // The request above already used the literal 0, so resetting pageIndex afterwards is
            // enough.
            pageIndex = 0;
        } else {
            // 上拉刷新
            pageIndex++;
            // Example: with totalPages 3, end pulls request pages 1 and 2. The third end pull
            // makes pageIndex 3, which is past 2, so paging stops and only the top pull stays
            // enabled.
            if (pageIndex > totalPages - 1) {
                refreshView.onRefreshComplete();
                showToast(getResources().getString(R.string.end_page));
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                loadData(true, String.valueOf(pageIndex));
            }
        }
    }
}
