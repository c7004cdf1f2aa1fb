/*
 * Shows a paged pull-to-refresh list of schools, loaded through clientManagerApi, with
 * SchoolManagerHandler receiving each result and updating the list. onCreate runs initViews,
 * initData and setListeners in that order, since the listeners need the list view found first.
 * Pulling down reloads page 0; pulling up advances pageIndex until it passes pageCount, which the
 * handler sets from each result. Tapping a row opens CMSchoolDetail with that row's map and
 * records the school as read.
 */
package cn.selvanor.cloud.paxy.activity.clientmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.adapter.manage.SchoolListAdapter;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 客户管理->学校管理
 *
 */
public class CMSchoolManager extends BaseActivity implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {
    /**
     * The handler writes pageCount, listView, adapter, items and refreshing directly, so these
     * stay package-private.
     */
    Context context;
    int pageCount;
    PullToRefreshListView listView;
    SchoolListAdapter adapter;
    /**
     * Zero-based index of the last page asked for by a pull-up; only onRefresh changes it.
     */
    private int pageIndex = 0;
    ArrayList items;
    boolean refreshing = false;

    @Override
    @SuppressLint("HandlerLeak")
    public final void initData() {

        context = this;
        actionBar.setTitle(getResources().getString(R.string.school_mager));

        items = new ArrayList();

        handler = new SchoolManagerHandler(this);
        loadPage(false, "0");

        super.initData();
    }

    @Override
    // 下拉刷新
    public final void onRefresh(PullToRefreshBase ptr) {
        String label = DateUtils.formatDateTime(context,
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

        ptr.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Worked example with pageCount 3: pull-ups load pages 1 and 2, and the third pull makes
        // pageIndex 3, past the last index 2, so it ends the pull, shows the end-of-pages toast
        // and allows only pull-from-start.
        if (ptr.getCurrentMode() == Mode.PULL_FROM_START) {
            loadPage(true, "0");
            pageIndex = 0;
        } else {
            pageIndex++;
            if (pageIndex > pageCount - 1) {
                ptr.onRefreshComplete();
                showToast(getResources().getString(R.string.end_page));
                listView.setMode(Mode.PULL_FROM_START);
            } else {
                loadPage(true, pageIndex + "");
            }
        }
    }

    private void loadPage(boolean refreshing, String page) {
        // A pull already shows its own indicator, so the full loading view appears only for a
        // plain load; the refreshing flag tells the handler whether a pull must be ended.
        if (!refreshing) {
            showLoading();
        }
        this.refreshing = refreshing;
        // The page number goes as a string, and items is handed over along with the handler that
        // receives the outcome.
        clientManagerApi.findSchoolsByCtmId(handler, page, items);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // The slide animation is set right after finish so it applies to this activity's
                // exit.
                this.overridePendingTransition(R.anim.new_push_left_in,
                        R.anim.new_push_left_out);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void setListeners() {
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        super.setListeners();
    }

    @Override
    public final void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.listview);

        super.initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.client_manager_school_manager);
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        // List positions run one ahead of items, so position 1 is items[0]; the row's map is
        // passed whole to the detail screen.
        HashMap map = (HashMap) items.get(position - 1);
        String schId = (String) ((Map) items.get(position - 1)).get("id");
        intent = new Intent(context, CMSchoolDetail.class);
        intent.putExtra("map", map);
        startActivity(intent);
        view.findViewById(R.id.imgIcon).setBackgroundColor(
                context.getResources().getColor(R.color.transparent));
        // Read state is kept under userId followed by the school id, so user "u1" and school "42"
        // give key "u142"; the value "1" marks it read, and the icon highlight is cleared at once.
        readStateStore.putString(userId + schId, "1");
    }
}
