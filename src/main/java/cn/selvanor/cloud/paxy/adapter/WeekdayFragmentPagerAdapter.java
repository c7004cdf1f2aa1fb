/*
 * Supplies seven RecipeDetailFragment pages, one per weekday with Sunday at position 0, each fed
 * the entries whose "weekDays" value equals its position. setData must run before the pager asks
 * for pages, because getItem and instantiateItem both iterate entries. POSITION_NONE makes the
 * pager redo every page after notifyDataSetChanged, and instantiateItem then pushes freshly
 * filtered data into the fragment the base class reuses.
 */
package cn.selvanor.cloud.paxy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.selvanor.cloud.paxy.fragment.RecipeDetailFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 食谱detail fragment adapter
 */
public final class WeekdayFragmentPagerAdapter extends FragmentPagerAdapter {
	List entries;
	private int mode;

	public WeekdayFragmentPagerAdapter(FragmentManager fm) {
		super(fm);

	}

	public void setData(List entries, int mode) {
		this.mode = mode;
		this.entries = entries;
	}

	@Override
	public int getCount() {
		return weekdayNames.length;
	}

	@Override
	public Fragment getItem(int position) {
		List data = new ArrayList();

		for (int i = 0; i < entries.size(); i++) {
			Map<String, String> map = (Map<String, String>) entries.get(i);
			// Parsed on every call: "3" goes to position 3, 星期三, and a non-numeric value throws
			// NumberFormatException.
			if (Integer.parseInt(map.get("weekDays")) == position) {
				data.add(map);
			}
		}
		return RecipeDetailFragment.newInstance(data, mode);
	}

	/**
	 * FragmentPagerAdapter tags each fragment with this id, so a page keeps the same fragment
	 * across rebuilds.
	 */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return weekdayNames[position];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The base class returns the attached fragment when one exists and calls getItem only for
		// a new one, so the refresh below covers the reuse case.
		RecipeDetailFragment fragment = (RecipeDetailFragment) super
				.instantiateItem(container, position);
		List data = new ArrayList();
		for (int i = 0; i < entries.size(); i++) {
			Map<String, String> map = (Map<String, String>) entries.get(i);
			if (Integer.parseInt(map.get("weekDays")) == position) {
				data.add(map);
			}
		}
		fragment.updateData(data, mode);
		return fragment;
	}

	protected static final String[] weekdayNames = new String[] { "星期天",
			"星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
}
