package cn.selvanor.cloud.paxy.activity.common;

import android.support.v4.view.ViewPager;

/**
 * Page listener whose callbacks are all empty.
 */
final class SyllabusPageChangeListener implements ViewPager.OnPageChangeListener {
	SyllabusPageChangeListener(Syllabus activity){
		this.activity = activity;
	}
	
	final Syllabus activity;

	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	public void onPageSelected(int arg0) {}

	public void onPageScrollStateChanged(int arg0) {}
}
