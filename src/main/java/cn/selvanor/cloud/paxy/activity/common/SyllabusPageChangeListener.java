/*
 * Page change listener for the syllabus pager whose three callbacks are empty, so swiping between
 * weekday pages changes no state on the Syllabus activity.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.support.v4.view.ViewPager;

final class SyllabusPageChangeListener implements ViewPager.OnPageChangeListener {
	SyllabusPageChangeListener(Syllabus activity){
		this.activity = activity;
	}
	
	final Syllabus activity;

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	public void onPageSelected(int position) {}

	public void onPageScrollStateChanged(int state) {}
}
