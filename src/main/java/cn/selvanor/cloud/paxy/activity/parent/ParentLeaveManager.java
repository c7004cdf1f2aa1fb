package cn.selvanor.cloud.paxy.activity.parent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.adapter.SpinnerAdapter;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.velrenex.demo.wheelview.DatePickerBuilder;
import com.velrenex.demo.wheelview.TimePickerBuilder;

/**
 * 家长端，请假申请：孩子、开始和结束的日期与时间（滚动选择器）、请假原因
 */
public class ParentLeaveManager extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	/** 日期和时间, each reading "请选择" until a value is picked */
	TextView tvStartDate, tvEndDate, tvStartTime, tvEndTime;

	/** Marks beside the fields, hidden once a value is picked */
	View startDateHint, endDateHint, startTimeHint, endTimeHint;

	/** 请假原因 */
	EditText reasonEdit;

	private Spinner studentSpinner;

	/** 孩子 ids and names, in the spinner's order */
	String[] studentIds;
	private String[] studentNames;
	/**
	 * Starts at 0, the only entry, so a valid index exists even if the spinner never reports a
	 * selection.
	 */
	int studentIndex;

	/**
	 * Whole hours in the order of the time wheel, whose index 0 is 7 o'clock: the labels are shown,
	 * the values are sent.
	 */
	String[] timeLabels, timeValues;
	/**
	 * Indexes into timeLabels and timeValues; 0 means 7 o'clock.
	 */
	int startTimeIndex, endTimeIndex;

	Context context;

	// 提交请假
	void submitLeave(String studentId, String startDate, String endDate, String startTime,
			String endTime, String reason) {
		// The handler hides the loading indicator when the result arrives.
		showLoading();
		parentApi.addVacateInfo(handler, studentId, startDate, endDate, startTime, endTime, reason);
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void initData() {
		context = this;
		actionBar.setTitle("请假申请");
		// The account's child; a login that holds several children has one account per child.
		studentIds = new String[] { app.user.studentId };
		studentNames = new String[] { app.user.userName };
		// The spinner shows only names; studentIndex picks the matching id from studentIds, which
		// is in the same order.
		studentSpinner.setAdapter(new SpinnerAdapter(this, studentNames));
		// 16 whole hours from 7 to 22. Index 0 gives label "07:00" and value "7"; index 15 gives
		// "22:00" and "22". Labels below 10 get a leading zero, while values are never padded.
		timeLabels = new String[16];
		timeValues = new String[16];
		for (int i = 0; i < timeLabels.length; i++) {
			int hour = 7 + i;
			timeValues[i] = String.valueOf(hour);
			timeLabels[i] = (hour < 10 ? "0" : "") + hour + ":00";
		}
		// The handler is created last. submitLeave reports through it, so it must exist before the
		// submit item can be used.
		handler = new LeaveManagerHandler(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();
		menu.add(getResources().getString(R.string.submit)).setIcon(R.drawable.ic_commit)
				.setOnMenuItemClickListener(new LeaveSubmitListener(this))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			hideKeyboard(reasonEdit);
			overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void setListeners() {
		tvStartDate.setOnClickListener(this);
		tvEndDate.setOnClickListener(this);
		tvStartTime.setOnClickListener(this);
		tvEndTime.setOnClickListener(this);
		studentSpinner.setOnItemSelectedListener(this);
	}

	@Override
	public void findViews() {
		studentSpinner = (Spinner) findViewById(R.id.sp_leave_student);
		tvStartDate = (TextView) findViewById(R.id.tv_start_date);
		tvEndDate = (TextView) findViewById(R.id.tv_end_date);
		tvStartTime = (TextView) findViewById(R.id.tv_start_time);
		tvEndTime = (TextView) findViewById(R.id.tv_end_time);
		startDateHint = findViewById(R.id.iv_start_date);
		endDateHint = findViewById(R.id.iv_end_date);
		startTimeHint = findViewById(R.id.iv_start_time);
		endTimeHint = findViewById(R.id.iv_end_time);
		reasonEdit = (EditText) findViewById(R.id.et_content);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parent_leave_manager);
		findViews();
		initData();
		// Listeners come after initData, so the spinner already has its adapter when its listener
		// is attached.
		setListeners();
	}

	/**
	 * A date field opens the date wheel, a time field the time wheel; the confirm button of the
	 * wheel hands the pick to that field's listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_start_date:
			// Each click builds a new picker and overwrites datePicker, so the field holds only
			// the latest one. The positive listener gets this screen so it can write the pick into
			// the matching field.
			datePicker = new DatePickerBuilder(context).setPositiveButton("确定",
					new LeaveStartDateClickListener(this)).setNegativeText("取消").create();
			datePicker.show();
			break;
		case R.id.tv_end_date:
			datePicker = new DatePickerBuilder(context).setPositiveButton("确定",
					new LeaveEndDateClickListener(this)).setNegativeText("取消").create();
			datePicker.show();
			break;
		case R.id.tv_start_time:
			// Each click builds a new picker and overwrites timePicker. The positive listener gets
			// this screen so it can write the chosen wheel index into the matching field.
			timePicker = new TimePickerBuilder(context).setPositiveButton("确定",
					new LeaveStartTimeClickListener(this)).setNegativeText("取消").create();
			timePicker.show();
			break;
		case R.id.tv_end_time:
			timePicker = new TimePickerBuilder(context).setPositiveButton("确定",
					new LeaveEndTimeClickListener(this)).setNegativeText("取消").create();
			timePicker.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// position matches the index in studentIds and studentNames, because the adapter was built
		// from studentNames.
		studentIndex = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
