package cn.selvanor.cloud.paxy.activity.common;

import android.support.v4.view.az;

/**
 * Page-change callbacks are required by the interface but intentionally ignored.
 */
final class BabyRecipePageChangeListener implements az {
	final KGBabyRecipe activity;
	BabyRecipePageChangeListener(final KGBabyRecipe activity) {
		this.activity = activity;
	}
	@Override
	public final void a(final int position) {
		
	}
	@Override
	public final void a(final int position, final float positionOffset, final int positionOffsetPixels) {
		
	}
	@Override
	public final void b(final int state) {
		
	}
}
