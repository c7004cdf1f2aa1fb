/*
 * Pages through a parent's questions in a pull-to-refresh list and opens one on tap.
 * requestQuestions records the question type and whether the call came from a refresh, then asks
 * parentApi to fill questionItems and report to handler. Pulling from the start reloads page 0;
 * pulling from the end advances pageIndex until it passes totalPages, then locks the list to
 * pull-from-start. The overflow menu switches between the parent's own questions and other
 * parents' questions, and tapping a row opens its detail and marks it read.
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
import cn.selvanor.cloud.paxy.adapter.QuestionListAdapter;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 家长问题列表页面，包括查看问题信息等操作
 * 
 */
public class ParentSearchQuestionList extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {

	PullToRefreshListView listView;

	Context context;
	List questionItems;
	boolean fromRefresh;
	QuestionListAdapter questionAdapter;
	/**
	 * Zero-based index of the last page requested.
	 */
	private int pageIndex = 0;
	private String questionType = "myAsk";
	/**
	 * onRefresh reads this as the page count. This class never assigns it, and with the default 0
	 * the first pull from the end gives pageIndex 1 > -1 and stops.
	 */
	int totalPages;
	/**
	 * Sent as the "private" extra; the detail screen builds its edit submenu only when this is
	 * true.
	 */
	boolean isPrivate = true;
	/** Set once a reply has arrived; the question menu is built only then. */
	boolean dataLoaded;

	// 切换问题类型并重新加载第一页
	void reloadQuestions(String questionType) {
		// Resetting pageIndex makes a later load-more continue from the start of the new type.
		pageIndex = 0;
		requestQuestions(false, questionType, 0);
	}

	private void requestQuestions(boolean fromRefresh, String questionType, int pageNo) {
		// A refresh already shows the pull indicator, so the loading dialog is shown only for
		// other loads.
		if (!fromRefresh) {
			showLoading();
		}
		this.questionType = questionType;
		this.fromRefresh = fromRefresh;
		// Results are added into questionItems under the operation "childQuestions", with the page
		// number passed as a string.
		parentApi.loadMarkedList(questionItems, handler, "childQuestions", questionType, pageNo+"");
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void initData() {

		setTitleText("问题列表");
		this.context = this;
		questionItems = new ArrayList();
		handler = new ParentSearchQuestionListHandler(this);

		requestQuestions(false, questionType, 0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (dataLoaded) {
			SubMenu subMenu = menu.addSubMenu(getResources().getString(R.string.online_quiz));
			subMenu.add(getResources().getString(R.string.question_list)).setOnMenuItemClickListener(
					new ParentSearchQuestionListMyAskClickListener(this));
			subMenu.add(getResources().getString(R.string.other_parent_question_list)).setOnMenuItemClickListener(
					new ParentSearchQuestionListOtherAskClickListener(this));
			subMenu.add("在线提问").setOnMenuItemClickListener(new ParentSearchQuestionListBackClickListener(this));
			subMenu.add(getResources().getString(R.string.see_question)).setOnMenuItemClickListener(
					new ParentSearchQuestionListSeeClickListener(this));
			MenuItem subMenuItem = subMenu.getItem();
			subMenuItem.setIcon(R.drawable.abs__ic_more);
			subMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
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

	@Override
	public void bindEvents() {

		listView.setOnItemClickListener(this);

		listView.setOnRefreshListener(this);
	}

	@Override
	public void findViews() {

		listView = (PullToRefreshListView) findViewById(R.id.listview);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.parent_questions_list);
		findViews();
		initData();
		bindEvents();
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {

		// Update the LastUpdatedLabel
		String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
				| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// Do work to refresh the list here.
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			// 下拉
			requestQuestions(true, this.questionType, 0);
			pageIndex = 0;
		} else {

			// pageIndex is increased before the check, so it holds the page about to be requested.
			// With totalPages 3, pulls load pages 1 and 2; the third gives 3 > 2 and ends paging.
			pageIndex++; // 注意后加加

			if (pageIndex > totalPages - 1) {
				// No request is made on this branch, so the indicator has to be completed here or
				// it keeps spinning.
				refreshView.onRefreshComplete();
				showToast(getResources().getString(R.string.end_page));
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				requestQuestions(true, this.questionType, pageIndex);

			}

		}

	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {

		// List positions are offset by one from questionItems, so row 1 maps to questionItems[0].
		Map item = (Map) questionItems.get(position - 1);
		String questionId = (String) item.get("id");
		intent = new Intent(context, ParentOnlineQuizDetail.class);
		intent.putExtra("id", questionId);
		intent.putExtra("private", isPrivate);
		
		startActivity(intent);

		// 移除未读状态
		View unreadView = view.findViewById(R.id.imgIcon);
		unreadView.setBackgroundColor(context.getResources().getColor(R.color.transparent));

		// The read-state key is userId joined to questionId; user "u1" and question "42" store "1"
		// under "u142".
		readStateStore.putString(userId + questionId, "1");
	}
	@Override
	protected void onResume() {
		// Every resume broadcasts "opened.activity" tagged "parentAsk", announcing that this
		// screen is in front.
		Intent openedIntent = new Intent();
		openedIntent.setAction("opened.activity");
		openedIntent.putExtra("opened_activity", "parentAsk");
		sendBroadcast(openedIntent);
		super.onResume();
	}

}
