/*
 * Lists questions one page at a time in a pull-to-refresh list, filtered by a status string that
 * starts as "tAnswering". loadQuizzes records whether a load came from a pull and which status it
 * used, then asks loadAnswerPage to fill quizList, with results going to OnlineQuizHandler.
 * Pulling from the top reloads page 0; pulling from the bottom asks for the next page until
 * pageCount is reached. Tapping a row opens OnlineQuizDetail with that question's id and marks the
 * row read.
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
import cn.selvanor.cloud.paxy.adapter2.QuestionAdapter;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 在线答疑
 * */
public class OnlineQuiz extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener {
    Context context;
    List quizList;

    QuestionAdapter quizAdapter;
    PullToRefreshListView listView;
    /**
     * Number of pages; valid page indexes run from 0 to pageCount - 1, so while it is 0 every
     * bottom pull stops at once.
     */
    int pageCount;
    boolean showMenu;
    /**
     * Stored by loadQuizzes from its argument; loads started by a pull skip showLoading.
     */
    boolean fromRefresh;
    /**
     * Zero-based index of the page last requested.
     */
    int pageIndex = 0;
    private String quizStatus = "tAnswering";

    void loadQuizzes(boolean fromRefresh, String index, String status){
        // A pull already shows the list's own refresh indicator, so the loading view is only shown
        // for other loads.
        if(!fromRefresh){
            showLoading();
        }
        this.fromRefresh = fromRefresh;
        this.quizStatus = status;
        commonApi.loadAnswerPage(handler, index, status, quizList);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public final void initData() {
        actionBar.setTitle(getResources().getString(R.string.not_answer));
        context = this;
        quizList = new ArrayList();
        handler = new OnlineQuizHandler(
                OnlineQuiz.this);
        // The first load asks for page "0" with the default status.
        loadQuizzes(false, pageIndex + "", quizStatus);
        super.initData();
    }

    @Override
    public final void onRefresh(PullToRefreshBase refreshView) {
        // Abbreviated date and time, shown as the list's last-updated label.
        String label = DateUtils.formatDateTime(
                context,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            // Reset so that later bottom pulls go on from page 1.
            pageIndex = 0;
            loadQuizzes(true, 0 + "", quizStatus);
        } else {
            pageIndex = pageIndex + 1;
            // 当执行上拉到底部时执行...
            if(pageIndex > pageCount - 1){
                pageIndex = pageIndex -1;
                // No load is issued on this path, so the refresh indicator has to be stopped here.
                refreshView.onRefreshComplete();
                showToast(getResources().getString(R.string.end_page));
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else{
                // 调用公共方法...
                loadQuizzes(true, pageIndex + "", quizStatus);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        if(showMenu){
            SubMenu subMenu = menu.addSubMenu(getResources().getString(R.string.online_quiz));
            subMenu.add(getResources().getString(R.string.answer))
                    .setOnMenuItemClickListener(new AnsweredClickListener(
                            OnlineQuiz.this));
            subMenu.add(getResources().getString(R.string.not_answer))
                    .setOnMenuItemClickListener(new UnansweredClickListener(
                            OnlineQuiz.this));
            MenuItem subMenuItem = subMenu.getItem();
            subMenuItem.setIcon(R.drawable.abs__ic_more);
            subMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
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
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void setListeners() {
        listView.setOnItemClickListener(OnlineQuiz.this);
        listView.setOnRefreshListener(OnlineQuiz.this);
        super.setListeners();
    }

    @Override
    public final void findViews() {
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        super.findViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_online_quiz);
        findViews();
        initData();
        setListeners();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of quizList indexes, so position 1 maps to entry 0.
        String quizId = (String) ((Map) quizList.get(position - 1)).get("id");
        intent = new Intent(context, OnlineQuizDetail.class);
        intent.putExtra("id", quizId);
        startActivity(intent);
        //标记为已读
        view.findViewById(R.id.imgIcon).setBackgroundColor(context.getResources().getColor(R.color.transparent));
        // Opening an item marks it read by storing "1" under userId plus its id.
        readStateStore.putString(userId + quizId, "1");
    }

    @Override
    protected void onResume() {
        // Broadcasts action "opened.activity" with "teacherAnswer" on every resume, including a
        // return from the detail screen.
        Intent intent = new Intent();
        intent.setAction("opened.activity");
        intent.putExtra("opened_activity", "teacherAnswer");
        sendBroadcast(intent);
        super.onResume();
    }

}
