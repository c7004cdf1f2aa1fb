/*
 * Class timetable screen: a ViewPager with a TitlePageIndicator sits under a top menu drawer that
 * holds a class spinner. onCreate attaches the drawer, finds the views, and then runs initContent,
 * which styles the indicator and calls loadTermInfo on its handler; only after that does it wire
 * the page listener. setupGradeSpinner turns classList into parallel id and name arrays behind the
 * spinner. Choosing a class resets the week and requests that class's schedule. menuReady gates
 * the submenu, which holds a query item and, for users with class ids, last-week and next-week
 * items.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.adapter.SpinnerAdapter;
import cn.selvanor.cloud.paxy.adapter.WeekdayTitleFragmentAdapter;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.simonvt.menudrawer.MenuDrawer;

public class Syllabus extends BaseActivity implements AdapterView.OnItemSelectedListener {

	private String[] classIds;
	private String[] classNames;
	List<Map<String, String>> classList;
	List courseList;
	Map paramMap;

	ViewPager pager;
	TitlePageIndicator indicator;
	WeekdayTitleFragmentAdapter scheduleAdapter;
	int selectedPosition;
	Context context;
	private Spinner gradeSpinner;
	MenuDrawer menuDrawer;
	/**
	 * While false, onCreateOptionsMenu leaves the menu empty.
	 */
	boolean menuReady;
	int currentWeek, totalWeeks, selectedWeek, currentDate;

	@Override
	@SuppressLint("HandlerLeak")
	public void initContent() {
		context = this;
		classList = new ArrayList();
		courseList = new ArrayList();
		paramMap = new HashMap();
		setTitle("课程表");
		indicator.setTextColor(getResources().getColor(R.color.dimgray));
		indicator.setSelectedColor(getResources().getColor(R.color.black));
		indicator.notifyDataSetChanged();
		handler = new SyllabusHandler(this);
		// Requests the term's weeks; the handler then requests the class list, so that the first
		// class's timetable is asked for the term's week. The spinner is built from classList.
		commonApi.loadTermInfo(handler, paramMap);
		super.initContent();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();
		if (menuReady) {
			SubMenu subMenu = menu.addSubMenu("课程表");
			subMenu.add(
					getResources().getString(R.string.query))
					.setOnMenuItemClickListener(new SyllabusDrawerToggleListener(this))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			// Week stepping is offered only when the user has at least one class id; a null or
			// empty array hides both items.
			if (app.user.classId != null && app.user.classId.length > 0) {
				subMenu.add(
						getResources().getString(R.string.last_week))
						.setOnMenuItemClickListener(new PreviousWeekClickListener(this))
						.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				subMenu.add(
						getResources().getString(R.string.next_week))
						.setOnMenuItemClickListener(new NextWeekClickListener(this))
						.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			}
			// The submenu's own item is the always-visible overflow button with the more icon.
			MenuItem subMenuItem = subMenu.getItem();
			subMenuItem.setIcon(R.drawable.abs__ic_more);
			subMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
					| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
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
	public void initListeners() {
		indicator.setOnPageChangeListener(new SyllabusPageChangeListener(this));
		super.initListeners();
	}

	@Override
	public void initViews() {
		pager = (ViewPager) findViewById(R.id.pager);
		indicator = (TitlePageIndicator) findViewById(R.id.indicator);
		super.initViews();
	}

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.syllabus);
		menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, net.simonvt.menudrawer.Position.TOP);
		menuDrawer.setMenuView(R.layout.sm_class_manager_search_view);
		menuDrawer.setContentView(R.layout.syllabus);
		// initViews must run before initContent, which styles the indicator, and initListeners
		// must run after it.
		initViews();
		initContent();
		initListeners();
	}

	/**
	 * Shows loading before the request. The reply goes to handler, and courseList and the user's
	 * type are passed along with the class id and week.
	 */
	void loadSchedule(String classId, String weekNumber) {
		showLoading();
		commonApi.loadSchedule(handler, classId, weekNumber, courseList, app.user.userType);
	}

	@SuppressLint("NewApi")
	public void setupGradeSpinner() {
		// The arrays follow classList order, so spinner position i maps to classIds[i]; e.g. two
		// classes give two entries in each array.
		classIds = new String[classList.size()];
		classNames = new String[classList.size()];
		for (int i = 0; i < classList.size(); i++) {
			classIds[i] = classList.get(i).get("classId");
			classNames[i] = classList.get(i).get("showName");
		}
		gradeSpinner = (Spinner) findViewById(R.id.sp_grade);
		menuDrawer.setActiveView(gradeSpinner);
		// context is this activity, set in initContent, so the cast holds and selections reach
		// onItemSelected. setupGradeSpinner must not run before initContent.
		gradeSpinner.setOnItemSelectedListener((AdapterView.OnItemSelectedListener) context);
		SpinnerAdapter adapter = new SpinnerAdapter(context, classNames);
		gradeSpinner.setAdapter(adapter);
		// Rebuilds the options menu now that the classes are known.
		invalidateOptionsMenu();
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,long id) {
		// Each selection resets the current week to the term's week (selectedWeek) before loading.
		currentWeek = selectedWeek;
		selectedPosition = position;
		// position indexes classList directly; e.g. position 1 loads the second class's classId
		// for selectedWeek.
		loadSchedule(classList.get(position).get("classId"),String.valueOf(selectedWeek));
	}

	@Override
	public void onNothingSelected(AdapterView parent) {

	}

}
