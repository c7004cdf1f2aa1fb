/*
 * Lists the leave requests a class teacher can see and opens CTLeaveDetail for the one tapped.
 * initData creates the handler before loadLeaves runs, because the request is given that handler,
 * and starts the first load with the loading dialog shown. A pull from the top reloads without the
 * dialog. Tapping a row passes its map and the type names, stores a read mark locally and reports
 * the read to the server.
 */
package cn.selvanor.cloud.paxy.activity.classteacher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.adapter2.LeaveAdapter;

import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CTLeaveList extends BaseActivity  implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener {
	
	PullToRefreshListView listView;
	LeaveAdapter adapter;
	List leaves;// 请假记录数据
	boolean loading;// 用来记录状态的变量
	/**
	 * This field hides the inherited context and is only assigned in initData; onRefresh and
	 * onItemClick rely on it being set.
	 */
	Context context;
	String[] leaveTypeNames;// 请假类型名称
	
	@Override
	@SuppressLint("HandlerLeak")
	public final void initData() {
		// 请假类型
		leaveTypeNames = new String[]{"事假", "病假", "其他"};
		leaves = new ArrayList();
		context = CTLeaveList.this;
		
		actionBar.setTitle(getResources().getString(R.string.leave_details_list));
		handler = new LeaveListHandler(this);
		loadLeaves(false);
		
		super.initData();
	}
	
	private void loadLeaves(final boolean isLoading) {
		// 展示换新的需要加个加载框
		if (!isLoading) {
			showLoading();
		}
		// loading is true for a pull refresh and false for a load that opened the dialog.
		loading = isLoading;
		classTeacherApi.getVacateList(handler, leaves);
	}

	@Override
	public final void onRefresh(PullToRefreshBase refreshView) {
		String label = DateUtils.formatDateTime(context,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// Only a pull from the top reloads; any other mode just refreshes the time label.
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			loadLeaves(true);
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.new_push_left_in,	R.anim.new_push_left_out);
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
	public final void findViews() {
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		super.findViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_leave_list);
		findViews();
		initData();
		setListeners();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		intent = new Intent(CTLeaveList.this, CTLeaveDetail.class);
		
		// Position 0 is the pull-to-refresh header, so the first leave is at position 1 and is
		// read with leaves.get(0).
		HashMap data = (HashMap) leaves.get(position-1);
		intent.putExtra("data", data);
		intent.putExtra("mLeaveTypeData", leaveTypeNames);
		
		startActivity(intent);
		
		view.findViewById(R.id.imgIcon).setBackgroundColor(context.getResources().getColor(R.color.transparent));;// 角标改变状态
		// The read mark is keyed by userId plus the leave id, so it stays with the record and does
		// not depend on its row.
		readStateStore.putString(userId + data.get("id"), "1");
		
		// The server is told about the read with the operation name teacherReadVacate and the same
		// leave id.
		classTeacherApi.operateById("teacherReadVacate", (String) data.get("id"));
	}

}
