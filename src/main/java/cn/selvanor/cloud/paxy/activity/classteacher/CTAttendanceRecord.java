/*
 * Shows a class teacher's attendance records for one date, with a search panel in a top drawer and
 * a pull-to-refresh list. onCreate attaches the drawer and then runs findViews, initData and
 * setListeners in that order, since the later two use the views found first. initData fills the
 * status choices, sets the date button to today and asks classTeacherApi for the attendance types.
 * loadRecords sends the keyword, type id, status index and date text, together with the records
 * list and the handler. Tapping a row opens CTAttendanceRecordDetail and stores a read mark for
 * that row.
 */
package cn.selvanor.cloud.paxy.activity.classteacher;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.common.util.DateUtil;
import cn.selvanor.cloud.paxy.adapter.StringSpinnerAdapter;
import cn.selvanor.cloud.paxy.adapter2.SwipeRecordAdapter;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.velrenex.demo.wheelview.DatePickerBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

/**
 * 班主任端的考勤查询
 */
public class CTAttendanceRecord extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener {

	PullToRefreshListView listView;
	boolean loading;
	Spinner typeSpinner, statusSpinner;
	Button dateButton;
	private Button searchButton;
	private EditText keywordInput;

	private Map cardMap;
	private Map dataMap;
	String[] typeNames;
	boolean searchEnabled;
	List typeList;//请求到的结果
	MenuDrawer menuDrawer;

	private List pendingList;
	cn.selvanor.cloud.common.spinner.StringSpinnerAdapter typeAdapter;
	int statusIndex;
	SwipeRecordAdapter adapter;
	List records;//记录一下加载的内容
	private String[] statusTypes;
	/**
	 * keyword stays null until the first search, so a pull refresh before any search sends a null
	 * keyword.
	 */
	private String keyword;//记录一下关键字
	String[] typeIds;
	String typeId;//考勤类型id

	/**
	 * @param isLoading 判断是否是加载即下拉刷新  true代表刷新，false代表不刷新
	 */
	void loadRecords(final boolean isLoading) {
		// 展示换新的需要加个加载框
		if (!isLoading) {
			showLoading();
		}
		// loading is true when the request comes from a pull refresh and false when it comes from
		// a search that opened the loading dialog.
		loading = isLoading;
		// The date filter is read from the button's own text, which initData sets to today's date,
		// so the button text and the request always match.
		classTeacherApi.getStudentsKaoqin(records, handler, keyword, typeId, statusIndex, dateButton.getText().toString());// 进行网络操作
	}

	@SuppressLint({ "HandlerLeak", "NewApi" })
	@Override
	public final void initData() {
		menuDrawer.setActiveView(searchButton);

		actionBar.setTitle(getResources().getString(R.string.attendance_record));// 设置标题
		
		dateButton.setText(DateUtil.formatDate(new Date()));//设置默认日期
		statusTypes = new String[] {"全部", "已刷卡", "未刷卡"};
		statusSpinner.setAdapter(new StringSpinnerAdapter(context, statusTypes));
		records = new ArrayList();
		typeList = new ArrayList();
		
		cardMap = new HashMap();
		dataMap = new HashMap();
		pendingList = new ArrayList();

		// The handler has to exist before getKaoQinTypes is called, because that request is given
		// this handler.
		handler = new AttendanceHandler(this);
		// typeList is passed to the request together with the handler, so the attendance types are
		// requested as soon as the screen is set up.
		classTeacherApi.getKaoQinTypes(typeList, handler);
	}

	@Override
	public final void onRefresh(PullToRefreshBase refreshView) {
		String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Only a pull from the top reloads; any other pull mode just updates the last-updated
		// label.
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			loadRecords(true);
		}
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared on each prepare so the query item is not added again every time; it
		// is added only while searchEnabled is true.
		menu.clear();
		if (searchEnabled)
		 menu.add(getResources().getString(R.string.query)).setIcon(R.drawable.ic_search)
				.setOnMenuItemClickListener(new MenuItemClickListener(this))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			// hideKeyboard is called on the keyword input so the soft keyboard does not stay open
			// after leaving; the transition call then sets the exit animation.
			hideKeyboard(keywordInput);
			overridePendingTransition(R.anim.new_push_left_in,
					R.anim.new_push_left_out);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void setListeners() {
		listView.setOnRefreshListener(this);
		listView.getRefreshableView()
				.setOnItemClickListener(this);

		dateButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}

	@Override
	public final void findViews() {
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		dateButton = (Button) findViewById(R.id.btn_datetime);
		typeSpinner = (Spinner) findViewById(R.id.sp_type);
		statusSpinner = (Spinner) findViewById(R.id.sp_type2);
		searchButton = (Button) findViewById(R.id.btn_search);
		keywordInput = (EditText) findViewById(R.id.et_key);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_datetime:
			// A new picker is built on each tap, and DateConfirmListener is given this activity to
			// handle the chosen date.
			datePicker = new DatePickerBuilder(context)
					.setPositiveButton("确定", new DateConfirmListener(this))
					.setNegativeText("取消").create();
			datePicker.show();
			break;
		case R.id.btn_search:
			// The keyword is trimmed, so surrounding spaces are not sent; a search passes false,
			// so the loading dialog is shown while it runs.
			keyword = keywordInput.getText().toString().trim();
			loadRecords(false);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, Position.TOP);
		menuDrawer.setMenuView(R.layout.ct_attendance_search_view);
		menuDrawer.setContentView(R.layout.teacher_attendance_record);
		findViews();
		initData();
		setListeners();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// List positions count the pull-to-refresh header first, so the record index is position -
		// 1; tapping the first record gives position 1 and records.get(0).
		HashMap map = (HashMap) records.get(position -1);
		intent = new Intent(context, CTAttendanceRecordDetail.class);
		intent.putExtra("map", map);
		intent.putExtra("mTypeNames", typeNames);
		startActivity(intent);
		
		view.findViewById(R.id.imgIcon).setBackgroundColor(context.getResources().getColor(R.color.transparent));;// 改变状态

		// The read mark key joins the date text, userId and row index; for example, date D, user U
		// and the first row give D + U + "0". It follows the row's place in the list, not a record
		// id.
		readStateStore.putString(dateButton.getText().toString() + userId + (position - 1), "1");

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
}
