/*
 * Shows one leave request passed from CTLeaveList as a map, turning its numeric type code and hour
 * values into readable text. initData reads the map and the type names array from the intent and
 * fills the seven text views set by findViews, which is why onCreate calls findViews first.
 */
package cn.selvanor.cloud.paxy.activity.classteacher;

import android.os.Bundle;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;

import com.actionbarsherlock.view.MenuItem;

import java.util.Map;

public class CTLeaveDetail extends BaseActivity {
	
	private TextView nameView, typeView, reasonView, startDateView, startTimeView, 
						endDateView, endTimeView;
	private Map data;
	
	@Override
	public final void initData() {
		actionBar.setTitle(getResources().getString(R.string.leave_details));
		
		intent = getIntent();
		// All fields stay empty when there is no intent or no map; super.initData() still runs in
		// both cases.
		if (intent != null) {
			data = (Map) intent.getSerializableExtra("data");
			String[] leaveTypeNames = intent.getStringArrayExtra("mLeaveTypeData");
			if (data != null) {
				nameView.setText((CharSequence) data.get("name"));// 姓名
				
				// 请假类型   从服务器获得的请假类型是1，2，3，例如：1代表事假，且数组是从0开始的
				typeView.setText(leaveTypeNames[Integer.parseInt((String) data.get("type")) - 1]);// 请假类型
				
				reasonView.setText((CharSequence) data.get("reason"));// 请假原因
				startDateView.setText((CharSequence) data.get("startDate"));// 开始日期
				
				// 开始时间  时间转化
				String hour = (String) data.get("startTime");// 格式   09:00
				// The value is parsed as a whole hour and padded to two digits, so "9" becomes
				// "09:00" and "14" becomes "14:00".
				if (Integer.parseInt(hour) < 10) {
					startTimeView.setText("0" + hour + ":00");
				}else {
					startTimeView.setText(hour + ":00");
				}
				
				endDateView.setText((CharSequence) data.get("endDate"));// 结束日期

				// 结束时间
				hour = (String) data.get("endTime");// 格式   09:00
				// The end hour follows the same padding rule as the start hour.
				if (Integer.parseInt(hour) < 10) {
					endTimeView.setText("0" + hour + ":00");
				}else {
					endTimeView.setText(hour + ":00");
				}
			}
		}
		
		super.initData();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.new_push_left_in,
					R.anim.new_push_left_out);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void setListeners() {
		super.setListeners();
	}

	@Override
	public final void findViews() {
		nameView = (TextView) findViewById(R.id.tv_leave_name);
		typeView = (TextView) findViewById(R.id.tv_leave_type);
		reasonView = (TextView) findViewById(R.id.tv_leave_reason);
		startDateView = (TextView) findViewById(R.id.tv_start_date);
		startTimeView = (TextView) findViewById(R.id.tv_start_time);
		endDateView = (TextView) findViewById(R.id.tv_end_date);
		endTimeView = (TextView) findViewById(R.id.tv_end_time);
		
		super.findViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_leave_detail);
		findViews();
		initData();
		// setListeners here only calls the base version, so calling super.setListeners() directly
		// has the same effect.
		super.setListeners();
	}

}
