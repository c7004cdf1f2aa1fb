package cn.selvanor.cloud.paxy.activity.parent;

import android.support.v4.view.ViewPager;

/**
 * The syllabus is attached, yet none of the callbacks do anything.
 */
final class SyllabusPageChangeListener implements ViewPager.OnPageChangeListener {

	SyllabusPageChangeListener(final ParentSyllabus activity) {
		syllabus = activity;
	}

	@Override
	public final void a(final int state) {
	}

	@Override
	public final void onPageScrolled(final int position,
			final float positionOffset, final int positionOffsetPixels) {

	}

	@Override
	public final void b(final int position) {
	}

	private final ParentSyllabus syllabus;
}
