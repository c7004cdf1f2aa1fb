/*
 * Pages a supplied list of views under the seven weekday titles, with Sunday first. The count
 * always comes from weekdayNames, so views needs at least seven entries. Each page object is the
 * view itself: it is added to the container when the page is created and removed when it is
 * destroyed.
 */
package cn.selvanor.cloud.paxy.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 周示图vp adapter
 * 
 */
public final class ViewListPagerAdapter extends PagerAdapter {
	private List views;
	private int mode;
	protected static final String[] weekdayNames = new String[] { "星期天",
			"星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	public ViewListPagerAdapter(List views, int mode) {
		this.mode = mode;
		this.views = views;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) views.get(position));
	}

	@Override
	public int getCount() {
		return weekdayNames.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return weekdayNames[position];
	}

	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) views.get(position));
		return views.get(position);
	}

	/**
	 * Identity comparison works because instantiateItem returns the very view it added.
	 */
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
