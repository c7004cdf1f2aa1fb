/*
 * Sets up the choices on the leave form: who the leave is for, the leave type, the class and the
 * student. initData fills the role and type spinners from fixed arrays and requests the teacher's
 * classes into classList with the loading dialog shown. Choosing a class goes to
 * LeaveClassSelectListener. loadStudents requests that class's members into studentsByClass, and
 * updateStudentNames turns the list stored for a class into studentNames.
 */
package cn.selvanor.cloud.paxy.activity.classteacher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.adapter.SpinnerAdapter;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CTLeaveManager extends BaseActivity implements AdapterView.OnItemSelectedListener {
	
	private Spinner roleSpinner, leaveTypeSpinner;
	Spinner classSpinner, studentSpinner;
	private LinearLayout classLayout;
	SpinnerAdapter adapter;
	
	String[] studentNames;
	List classList;
	/**
	 * studentsByClass maps a class id to a list of student maps, and updateStudentNames reads each
	 * of those maps by its name key.
	 */
	Map studentsByClass;
	private String[] typeNames;
	Context context;
	private String[] roleNames;// 角色列表

	/**
	 * 加载班级的学生并设置学生数组
	 */
	void loadStudents(String classId) {
		// Shows the loading dialog while the student list is requested; the names are read when
		// LeaveManagerHandler gets the reply.
		showLoading();
		// studentsByClass is passed to the request along with the handler and the class id.
		classTeacherApi.getClassMembers(handler, classId, studentsByClass);
	}
	
	/**
	 * 设置学生数组
	 */
	void updateStudentNames(String classId) {
		// The class id must already be a key in studentsByClass before this is called.
		List students = (List) studentsByClass.get(classId);
		String[] data = new String[students.size()];
		// Names keep the order of the list; for example, a class with two students gives a
		// two-element array whose entry 0 is the first student's name.
		for (int i = 0; i < students.size(); i++) {
			Map map = (Map) students.get(i);
			data[i] = (String) map.get("name");
		}
		studentNames = data;
	}

	@SuppressLint("HandlerLeak")
	@Override
	public final void initData() {
		context = CTLeaveManager.this;
		actionBar.setTitle(getResources().getString(R.string.leave_management));
		
		classList = new ArrayList();// 班级列表
		studentsByClass = new HashMap();
		// 请假角色
		roleNames = new String[]{"学生", "老师"};
		// 请假类型
		typeNames = new String[]{"事假", "病假", "其他"};
		// 范围角色
		roleSpinner.setAdapter(new SpinnerAdapter(CTLeaveManager.this, roleNames));
		// 请假类型
		leaveTypeSpinner.setAdapter(new SpinnerAdapter(CTLeaveManager.this, typeNames));
		
		// The handler is created before the class request, because that request is sent with it.
		handler = new LeaveManagerHandler(this);
		showLoading();
		
		// 班级
		classTeacherApi.getClassesByTeacherId(handler, classList);
		
		super.initData();
	}
	
	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		// Clearing the menu leaves this screen with no option items.
		menu.clear();
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.new_push_left_in,R.anim.new_push_left_out);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void setListeners() {
		roleSpinner.setOnItemSelectedListener(this);
		
		classSpinner.setOnItemSelectedListener(new LeaveClassSelectListener(this));
		
		super.setListeners();
	}

	@Override
	public final void findViews() {
		roleSpinner = (Spinner) findViewById(R.id.sp_leave_type1);
		leaveTypeSpinner = (Spinner) findViewById(R.id.sp_leave_type2);
		classSpinner = (Spinner) findViewById(R.id.sp_leave_class);
		studentSpinner = (Spinner) findViewById(R.id.sp_leave_student);
		classLayout = (LinearLayout) findViewById(R.id.linearLayout2);
		super.findViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_leave_manager);
		findViews();
		initData();
		setListeners();
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// Role position 1 (老师) hides the class row, and position 0 (学生) shows it.
		if (position == 1) {
			classLayout.setVisibility(View.GONE);
		}else {
			classLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
