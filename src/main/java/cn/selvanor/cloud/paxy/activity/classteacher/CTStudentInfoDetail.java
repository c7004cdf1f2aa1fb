/*
 * Shows one student's number, card id, message phone, name and sex, all read from the HashMap that
 * CTStudentInfo passes as the "map" extra. initViews runs before initData because initData writes
 * into the views it finds. The home button closes the screen.
 */
package cn.selvanor.cloud.paxy.activity.classteacher;

import android.os.Bundle;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;

import com.actionbarsherlock.view.MenuItem;

import java.util.HashMap;

/**
 * 名称： CTStudentInfoDetail.java <br/>
 * 
 * 功能：班级学生详细信息
 * 
 * 详细描述：班级学生详细信息
 * 
 */
public class CTStudentInfoDetail extends BaseActivity {

	private TextView studentNoView;
	private TextView cardIdView;
	private TextView telView;
	private TextView nameView;
	private TextView sexView;
	private HashMap studentData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_student_info_detail);
		initViews();
		initData();
		// The parent's listeners are bound directly; this class adds none of its own.
		super.bindListeners();
	}

	@Override
	public final void initData() {
		actionBar.setTitle(getResources().getString(
				R.string.student_details));
		intent = getIntent();
		if(intent != null){
			// Each value is cast to CharSequence, so the map's entries for these keys must be text
			// or null.
			studentData = (HashMap) getIntent().getSerializableExtra("map");
			studentNoView.setText((CharSequence)studentData.get("studentNo"));
			cardIdView.setText((CharSequence)studentData.get("cardId"));
			telView.setText((CharSequence)studentData.get("msgTel"));
			nameView.setText((CharSequence)studentData.get("studentName"));
			sexView.setText((CharSequence)studentData.get("sex"));
		}
		super.initData();
	}

	@Override
	public final void bindListeners() {
		super.bindListeners();
	}

	@Override
	public final void initViews() {
		studentNoView = (TextView)findViewById(R.id.tv_student_no);
		cardIdView = (TextView)findViewById(R.id.tv_card_id);
		telView = (TextView)findViewById(R.id.tv_msg_tel);
		nameView = (TextView)findViewById(R.id.tv_name);
		sexView = (TextView)findViewById(R.id.tv_sex);
		super.initViews();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
