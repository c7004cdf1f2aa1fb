/*
 * Page-change listener for the syllabus week pager; all three callbacks are empty, so page changes
 * trigger no work through this listener, which only keeps the activity reference.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.support.v4.view.ViewPager;

final class SyllabusPageChangeListener implements ViewPager.OnPageChangeListener {

	SyllabusPageChangeListener(final ParentSyllabus activity) {
		syllabus = activity;
	}

	@Override
	public final void onPageSelected(final int position) {
	}

	@Override
	public final void onPageScrolled(final int position,
			final float positionOffset, final int positionOffsetPixels) {

	}

	@Override
	public final void onPageScrollStateChanged(final int state) {
	}

	private final ParentSyllabus syllabus;
}
