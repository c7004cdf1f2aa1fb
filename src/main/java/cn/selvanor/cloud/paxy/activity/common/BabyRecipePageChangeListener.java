/*
 * Page-change listener for the KGBabyRecipe pager. All three callbacks have empty bodies, so
 * selecting or scrolling a page triggers no action here.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.support.v4.view.ViewPager;

final class BabyRecipePageChangeListener implements ViewPager.OnPageChangeListener {
	final KGBabyRecipe activity;
	BabyRecipePageChangeListener(final KGBabyRecipe activity) {
		this.activity = activity;
	}
	@Override
	public final void onPageSelected(final int position) {
		
	}
	@Override
	public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
		
	}
	@Override
	public final void onPageScrollStateChanged(final int state) {
		
	}
}
