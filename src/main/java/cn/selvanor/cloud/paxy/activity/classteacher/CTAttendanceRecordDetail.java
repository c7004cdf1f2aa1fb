/*
 * Shows one student's swipe details for a day, using the map and type names that
 * CTAttendanceRecord puts in the intent. onCreate sets the layout and calls findViews before
 * initData, because initData writes into the views found there. initData first makes visible the
 * rows whose period names appear in the type list, then fills in the name, card number and the six
 * period texts from the map.
 */
package cn.selvanor.cloud.paxy.activity.classteacher;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;

import com.actionbarsherlock.view.MenuItem;

import java.util.Map;

public class CTAttendanceRecordDetail extends BaseActivity {
	/**
	 * data is the record map, read by the keys studentName, cardId and the six period keys zsdx,
	 * zwlx, xwdx, xwlx, wsdx and wslx.
	 */
	private Map data;
	private String[] typeNames;
	private TextView nameView, cardView, zsdxView, zwlxView, xwdxView, xwlxView, wsdxView, wslxView;
	private LinearLayout zsdxLayout, zwlxLayout, xwdxLayout, xwlxLayout, wsdxLayout, wslxLayout;

	@Override
	public final void initData() {
		actionBar.setTitle(getResources().getString(R.string.attendance_details));
		data = (Map) getIntent().getSerializableExtra("map");
		typeNames = getIntent().getStringArrayExtra("mTypeNames");
		// Only the periods the school uses are shown; names not in this list leave their row
		// unchanged.
		for(int i = 0; i < typeNames.length; i++){
			// Names are compared exactly, and each of the six names maps to one row; for example,
			// a list holding 早上到校 and 下午离校 makes only zsdxLayout and xwlxLayout visible.
			if(typeNames[i].equals("早上到校")){
				zsdxLayout.setVisibility(View.VISIBLE);
			}else if(typeNames[i].equals("中午离校")){
				zwlxLayout.setVisibility(View.VISIBLE);
			}else if(typeNames[i].equals("下午到校")){
				xwdxLayout.setVisibility(View.VISIBLE);
			}else if(typeNames[i].equals("下午离校")){
				xwlxLayout.setVisibility(View.VISIBLE);
			}else if(typeNames[i].equals("晚上到校")){
				wsdxLayout.setVisibility(View.VISIBLE);
			}else if(typeNames[i].equals("晚上离校")){
				wslxLayout.setVisibility(View.VISIBLE);
			}
		}

		// Without a map no text is filled in, but the row visibility set above still applies.
		if (data != null) {
			nameView.setText((CharSequence) data.get("studentName"));// 姓名
			cardView.setText((CharSequence) data.get("cardId"));// 卡号
			
			// A period value equal to the text "null" is replaced by the no_card string, and any
			// other value is shown as given; the same rule repeats for each of the six periods
			// below.
			if (((String)data.get("zsdx")).equals("null")) {
				zsdxView.setText(getResources().getString(R.string.no_card));
			}else {
				zsdxView.setText((CharSequence) data.get("zsdx"));// 到校信息
			}
			if (((String)data.get("zwlx")).equals("null")) {
				zwlxView.setText(getResources().getString(R.string.no_card));
			}else {
				zwlxView.setText((CharSequence) data.get("zwlx"));
			}
			if (((String)data.get("xwdx")).equals("null")) {
				xwdxView.setText(getResources().getString(R.string.no_card));
			}else {
				xwdxView.setText((CharSequence) data.get("xwdx"));
			}
			if (((String)data.get("xwlx")).equals("null")) {
				xwlxView.setText(getResources().getString(R.string.no_card));
			}else {
				xwlxView.setText((CharSequence) data.get("xwlx"));
			}
			if (((String)data.get("wsdx")).equals("null")) {
				wsdxView.setText(getResources().getString(R.string.no_card));
			}else {
				wsdxView.setText((CharSequence) data.get("wsdx"));
			}
			if (((String)data.get("wslx")).equals("null")) {
				wslxView.setText(getResources().getString(R.string.no_card));
			}else {
				wslxView.setText((CharSequence) data.get("wslx"));
			}
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home button finishes the screen and plays the same slide animation resources
			// used by the other class-teacher screens.
			finish();
			overridePendingTransition(R.anim.new_push_left_in,
					R.anim.new_push_left_out);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * No listeners are needed here, and onCreate does not call this method.
	 */
	@Override
	public final void setListeners() {
	}

	@Override
	public final void findViews() {
		nameView = (TextView) findViewById(R.id.teacher_attendance_detail_name);
		cardView = (TextView) findViewById(R.id.teacher_attendance_detail_card);
		zsdxView = (TextView) findViewById(R.id.teacher_attendance_detail_zsdx);// 早上到校信息
		zwlxView = (TextView) findViewById(R.id.teacher_attendance_detail_zwlx);// 中午离校信息
		xwdxView = (TextView) findViewById(R.id.teacher_attendance_detail_xwdx);// 下午到校信息
		xwlxView = (TextView) findViewById(R.id.teacher_attendance_detail_xwlx);// 下午离校信息
		wsdxView = (TextView) findViewById(R.id.wsdx);// 晚上到校信息
		wslxView = (TextView) findViewById(R.id.wslx);// 晚上离校信息
		zsdxLayout = (LinearLayout) findViewById(R.id.zsdx_layout);
		zwlxLayout = (LinearLayout) findViewById(R.id.zwlx_layout);
		xwdxLayout = (LinearLayout) findViewById(R.id.xwdx_layout);
		xwlxLayout = (LinearLayout) findViewById(R.id.xwlx_layout);
		wsdxLayout = (LinearLayout) findViewById(R.id.wsdx_layout);
		wslxLayout = (LinearLayout) findViewById(R.id.wslx_layout);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_attendance_detail);
		findViews();
		initData();
	}
}
