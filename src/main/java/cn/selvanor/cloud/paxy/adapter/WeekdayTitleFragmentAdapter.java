/*
 * Supplies seven SyllabusDetailFragment pages, with Sunday at position 0, each given the entries
 * whose "weekdays" value (lower-case key here) equals its position. setData must come before the
 * first page request, since getItem and instantiateItem both loop over entries. POSITION_NONE
 * forces every page to be rebuilt on notifyDataSetChanged, and instantiateItem then hands the
 * reused fragment newly filtered data through setData.
 */
package cn.selvanor.cloud.paxy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.selvanor.cloud.paxy.fragment.SyllabusDetailFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * title fragment adapter
 * 
 */
public final class WeekdayTitleFragmentAdapter extends FragmentPagerAdapter {
	List entries;
	private int mode;
	protected static final String[] weekdayNames = new String[] { "星期天",
			"星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	public WeekdayTitleFragmentAdapter(FragmentManager fm) {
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
			// An entry with "weekdays" "0" appears only on the 星期天 page. A value outside 0 to 6
			// matches no page, and a non-numeric one throws NumberFormatException.
			if (Integer.parseInt(map.get("weekdays")) == position) {
				data.add(map);
			}
		}
		return SyllabusDetailFragment.newInstance(data, mode);
	}

	/**
	 * The id is the position, which the base class uses to find the fragment it already made for
	 * that page.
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
		SyllabusDetailFragment fragment = (SyllabusDetailFragment) super
				.instantiateItem(container, position);
		List data = new ArrayList();
		for (int i = 0; i < entries.size(); i++) {
			Map<String, String> map = (Map<String, String>) entries.get(i);
			if (Integer.parseInt(map.get("weekdays")) == position) {
				data.add(map);
			}
		}
		fragment.setData(data, mode);
		return fragment;
	}
}
