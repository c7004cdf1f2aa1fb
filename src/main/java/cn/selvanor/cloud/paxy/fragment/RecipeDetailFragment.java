/*
 * Shows one week's menu. The data is a list of maps whose string cookName and orderNum entries
 * fillViews writes into the breakfast, lunch, pastry and dinner text views. It arrives through
 * newInstance or updateData. Views are inflated and injected by xUtils in onCreateView and first
 * filled in onActivityCreated, so fillViews needs the injected fields to be set.
 */
package cn.selvanor.cloud.paxy.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selvanor.cloud.R;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public final class RecipeDetailFragment extends BaseFragment {

	@ViewInject(R.id.tv_zhou)
	TextView weekText; // 周

	@ViewInject(R.id.tv_breakfast)
	TextView breakfastText; // 早餐

	@ViewInject(R.id.tv_pastry)
	TextView pastryText; // 点心

	@ViewInject(R.id.tv_dinner)
	TextView dinnerText; // 晚餐

	@ViewInject(R.id.tv_lunch)
	TextView lunchText; // 中餐

	private int week;
	private List cookList;

	/**
	 * Used when the system re-creates the fragment; it starts with an empty list and week 0 until
	 * updateData supplies real data.
	 */
	public RecipeDetailFragment() {
		this(new ArrayList(), 0);
	}

	private RecipeDetailFragment(List cookList, int week) {
		this.week = week;
		this.cookList = cookList;
	}

	public static RecipeDetailFragment newInstance(List cookList, int week) {
		return new RecipeDetailFragment(cookList, week);
	}

	@Override
	final void fillViews() {
		// For example, week 3 shows "第3周".
		weekText.setText("第" + week + "周");
		for (int i = 0; i < cookList.size(); i++) {
			Map cook = (Map) cookList.get(i);
			String cookName = (String) cook.get("cookName");
			// A missing or non-numeric orderNum throws NumberFormatException. Values other than 1
			// to 4 are ignored, and a later entry with the same number overwrites an earlier one.
			switch (Integer.parseInt((String) cook.get("orderNum"))) {
			case 1:
				breakfastText.setText(cookName);
				break;
			case 2:
				lunchText.setText(cookName);
				break;
			case 3:
				pastryText.setText(cookName);
				break;
			case 4:
				dinnerText.setText(cookName);
				break;
			}
		}

	}

	public void updateData(List cookList, int week) {
		this.week = week;
		this.cookList = cookList;
		// A page the system made anew already has its views: they show the data now.
		if (weekText != null) {
			fillViews();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		fillViews();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container, no view is built and the injected fields stay unset.
		if (container == null) {
			return null;
		}
		View view = inflater.inflate(R.layout.kg_baby_recipe_detail, container,
				false);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
