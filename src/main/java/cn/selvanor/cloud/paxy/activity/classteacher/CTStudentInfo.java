/*
 * Shows the class's students in a pull-to-refresh list, one page at a time. loadStudents asks
 * classTeacherApi for a page, passing the students list and the StudentInfoHandler, which reads
 * pageCount, loadingMore and adapter back from this activity. Pulling from the start clears the
 * list and reloads page 0. Pulling from the end asks for the next page until pageCount is passed.
 * Tapping a student opens CTStudentInfoDetail with that student's map and records the student as
 * read.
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
import cn.selvanor.cloud.paxy.adapter2.AttendanceRecordAdapter;

import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 名称： CTStudentInfo.java <br/>
 * 
 * 功能：班级学生
 * 
 * 详细描述：班级学生
 * 
 */
public class CTStudentInfo extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {

	PullToRefreshListView listView;         //自动加载listView
	/**
	 * Total pages, set by StudentInfoHandler from the reply's arg1.
	 */
	int pageCount;
	private int currentPage = 0; //记录当前加载第几页
	/**
	 * Read by the handler: true means a pull is under way, so it completes the pull and redraws
	 * instead of setting the adapter again.
	 */
	boolean loadingMore = false; //是否是加载更多
	AttendanceRecordAdapter adapter;  //适配器
	Context context;
	List students; //存放学生数据的List
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_student_info);
		initViews();
		initData();
		bindListeners();
	}

	@Override
	public final void initViews() {
		listView = (PullToRefreshListView)findViewById(R.id.listview);
		super.initViews();
	}

	/**
	 * 加载学生数据
	 * 
	 * @param isLoadingMore
	 * @param page
	 */
	private void loadStudents(boolean isLoadingMore,int page) {
		// A pull shows its own indicator, so the full loading view is shown only for a first load.
		if (!isLoadingMore) {
			showLoading();
		}
		loadingMore = isLoadingMore;
		classTeacherApi.getStudentsPage(handler, page, students);
	}
	
	@SuppressLint("HandlerLeak")
	@Override
	public final void initData() {
		actionBar.setTitle(getResources().getString(
				R.string.class_students));
		context = this;
		// The list and the handler must exist before the first load, since that call is given
		// both.
		students = new ArrayList();
		handler = new StudentInfoHandler(this);
		loadStudents(false, 0);
		super.initData();
	}

	@Override
	public final void bindListeners() {
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		super.bindListeners();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is one more than the index into students: position 1 reads students.get(0).
		HashMap student = (HashMap)students.get(position-1);
		intent = new Intent(context,CTStudentInfoDetail.class);
		intent.putExtra("map", student);
		startActivity(intent);
		View imgIcon = view.findViewById(R.id.imgIcon);
		imgIcon.setVisibility(View.INVISIBLE);
		// The read mark is keyed by userId followed by the student's id, so each user's marks are
		// kept apart.
		readStateStore.putString(userId+(String) student.get("id"),"1");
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

	@Override
	public final void onRefresh(PullToRefreshBase refreshView) {
		String updatedAt = DateUtils.formatDateTime(context,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(updatedAt);
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			students.clear();
			loadStudents(true, 0);
			currentPage = 0;
		} else {
			currentPage++;
			// Pages run from 0 to pageCount-1: with pageCount 3, the pull that makes currentPage 3
			// loads nothing, shows the end-of-pages toast and leaves only pulling from the start.
			if(currentPage > pageCount-1){
				refreshView.onRefreshComplete();
				showToast(getResources().getString(R.string.end_page));
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}else{
				loadStudents(true, currentPage);
			}
		}
	}	
}
