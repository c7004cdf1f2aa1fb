/*
 * Shows one teacher's profile, read only from the HashMap passed in the "map" extra as
 * SMTeacherManager sends it; no request is made here. onCreate sets the layout before findViews,
 * and findViews must run before initData because initData writes straight into the TextViews.
 */
package cn.selvanor.cloud.paxy.activity.schoolmanager;

import android.os.Bundle;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.HashMap;

/**
 * 教师详情
 *
 */
public class SMTeacherDetail extends BaseActivity {
	
	private TextView area,				//地区
	schoolName,			//学校名称
	name,				//姓名
	mobile,			//联系方式
	sex,				//性别
	title,				//职称
	group,				//所属组
	positions,			//职务
	staffNo,			//教工编号
	courseName,			//所教课程
	college,				//毕业院校
	education;			//学历

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_manager_teacher_detail);
	    
		// find out all controls
		findViews();
		// init data
		initData();
		// set all listeners
		super.setListeners();
	}

	@Override
	public final void setListeners() {
		super.setListeners();

	}

	@Override
	public final void findViews() {
		area = (TextView) findViewById(R.id.tv_area1);	
		schoolName = (TextView) findViewById(R.id.tv_school_name1);
		name = (TextView) findViewById(R.id.tv_name1);
		mobile = (TextView) findViewById(R.id.tv_number1);
		group = (TextView) findViewById(R.id.tv_group);
		staffNo = (TextView) findViewById(R.id.tv_employee_id);
		courseName = (TextView) findViewById(R.id.tv_courses);
		sex = (TextView) findViewById(R.id.tv_sex1);
		title = (TextView) findViewById(R.id.tv_title1);
		positions = (TextView) findViewById(R.id.tv_positions);
		education = (TextView) findViewById(R.id.tv_education);
		college = (TextView) findViewById(R.id.tv_college);
	}

	@Override
	public final void initData() {
		// The title comes from a string resource rather than the extras, so it stays the same for
		// every teacher.
		actionBar.setTitle(getResources().getString(
				R.string.teacher_details));
		
		intent = getIntent();
		if (intent!=null) {
			// Each value is cast to CharSequence, so every key must map to a String or other
			// CharSequence, or be absent. A missing key leaves that field's text empty.
			HashMap<String,Object> map = (HashMap<String, Object>)intent.getSerializableExtra("map");
			area.setText((CharSequence) map.get("area"));
			schoolName.setText((CharSequence) map.get("schoolName"));
			name.setText((CharSequence) map.get("name"));
			mobile.setText((CharSequence) map.get("mobile"));
			// The keys must match those in the list rows; the group view reads "groupName", not
			// "group".
			group.setText((CharSequence) map.get("groupName"));
			staffNo.setText((CharSequence) map.get("staffNo"));
			courseName.setText((CharSequence) map.get("courseName"));
			sex.setText((CharSequence) map.get("sex"));
			title.setText((CharSequence) map.get("title"));
			positions.setText((CharSequence) map.get("positions"));
			education.setText((CharSequence) map.get("education"));
			college.setText((CharSequence) map.get("college"));
		}
		
		super.initData();

	}

	/**
	 * Adds no items of its own, so only what the base class puts in the menu appears.
	 */
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		
	    return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Home closes the screen and plays the slide-left transition; overridePendingTransition
		// has to follow finish to apply to this exit.
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
