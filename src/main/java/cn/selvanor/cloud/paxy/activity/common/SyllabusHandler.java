/*
 * Drives the syllabus screen through a chain of results. Code 162 sets the current and total weeks
 * from paramMap, then requests the teacher's classes with this handler as callback; 98 skips
 * straight to that request. Codes 140 and 141 set up the grade spinner or report no class, and 164
 * and 165 build or update the weekday pager. After every message loading is hidden and the options
 * menu invalidated, so even 110, which only toasts, ends the loading view.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.WeekdayTitleFragmentAdapter;

final class SyllabusHandler extends Handler{
	SyllabusHandler(Syllabus activity){
		this.activity = activity;
	}
	
	final Syllabus activity;
	
	@SuppressLint("NewApi")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what){
		case 1 :
			activity.hideLoading();
			activity.showSessionExpired(activity.context);
			break;
		case 98 :
			activity.hideLoading();
			activity.showToast(activity.getResources().getString(R.string.no_set_date));
			activity.commonApi.loadTeacherClasses(activity.classList, this);
			break;
		case 110 :
			activity.showToast(activity.getResources().getString(R.string.obtain_failure));
			break;
		case 140 :
			activity.hideLoading();
			activity.setupGradeSpinner();
			break;
		case 141 :
			activity.hideLoading();
			activity.showToast(activity.getResources().getString(R.string.no_class));
			break;
		case 162 :
			activity.hideLoading();
			// The dates come from activity.paramMap, not the message, so whoever sends 162 must
			// have filled it first.
			activity.currentWeek = (Integer) activity.paramMap.get("currWeek");
			activity.totalWeeks = (Integer) activity.paramMap.get("totalWeeks");
			// currentWeek is capped at totalWeeks: for example, currWeek 20 with 18 weeks gives 18
			// for both currentWeek and selectedWeek.
			if (activity.currentWeek > activity.totalWeeks){
				activity.selectedWeek = activity.totalWeeks;
				activity.currentWeek = activity.totalWeeks;
			} else {
				activity.selectedWeek = activity.currentWeek;
			}
			activity.currentDate = (Integer) activity.paramMap.get("currDate");
			activity.commonApi.loadTeacherClasses(activity.classList, this);
			break;
		case 163 :
			activity.hideLoading();
			activity.showToast(activity.getResources().getString(R.string.no_data));
			break;
		case 164 :
			activity.hideLoading();
			// The first schedule builds the adapter, attaches pager and indicator and jumps to
			// currentDate; later schedules only swap the data, keeping the current page.
			if (activity.scheduleAdapter == null){
				activity.scheduleAdapter = new WeekdayTitleFragmentAdapter(activity.fragmentManager);
				activity.scheduleAdapter.setData(activity.courseList, activity.currentWeek);
				activity.pager.setAdapter(activity.scheduleAdapter);
				activity.indicator.setViewPager(activity.pager);
				activity.pager.setCurrentItem(activity.currentDate);
			} else {
				activity.scheduleAdapter.setData(activity.courseList, activity.currentWeek);
				activity.scheduleAdapter.notifyDataSetChanged();
			}
			// menuReady becomes true once a schedule is shown and is never reset here.
			activity.menuReady = true;
			break;
		case 165 :
			activity.hideLoading();
			if (activity.scheduleAdapter == null){
				activity.scheduleAdapter = new WeekdayTitleFragmentAdapter(activity.fragmentManager);
				activity.scheduleAdapter.setData(activity.courseList, activity.currentWeek);
				activity.pager.setAdapter(activity.scheduleAdapter);
				activity.indicator.setViewPager(activity.pager);
				activity.pager.setCurrentItem(activity.currentDate);
			} else {
				activity.scheduleAdapter.setData(activity.courseList, activity.currentWeek);
				activity.scheduleAdapter.notifyDataSetChanged();
			}
			// Code 165 does the same pager work as 164, so the shown week still updates, and it
			// also toasts that there is no syllabus.
			activity.showToast(activity.getResources().getString(R.string.no_syllabus));
			activity.menuReady = true;
			break;
		}
		activity.hideLoading();
		activity.supportInvalidateOptionsMenu();
		super.handleMessage(msg);
	}
}
