/*
 * Lists monthly issues and opens the tapped one. initData starts a fetch that fills dataList and
 * reports through MonthlyHandler, which builds the adapter over that same list. onItemClick reads
 * the entry at the clicked position, opens ParentMonthWebView with it and records it as read under
 * a key built from userId and the entry's id. onCreate calls initView first because the later
 * steps use listView.
 */
package cn.selvanor.cloud.paxy.activity.kgparent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.adapter.active.ClassListAdapter;

import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 月刊列表
 *
 */
public class ParentingMonthly extends BaseActivity implements
		AdapterView.OnItemClickListener {

	ListView listView; // 展示容器
	ClassListAdapter adapter;
	/**
	 * Each element is a HashMap for one issue, read here for "id" and by ParentMonthWebView for
	 * "firstfile".
	 */
	List dataList; // 数据容器

	/**
	 * 初始化数据加载
	 */
	@Override
	@SuppressLint("HandlerLeak")
	public final void initData() {
		this.setTitleText(getLocalText(R.string.parent_monthly));
		// The list starts empty and is handed to the fetcher, so the adapter that MonthlyHandler
		// later builds shows whatever the fetch added.
		dataList = new ArrayList();
		handler = new MonthlyHandler(this);
		showLoading();
		monthDailyFetcher.fetchMonthDailyList(dataList, handler);
		super.initData();
	}

	/**
	 * 当按下ActionBar中的home键后执行的动作
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.new_push_left_in,
					R.anim.new_push_left_out);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 初始化监听器
	 */
	@Override
	public final void initListener() {
		listView.setOnItemClickListener(this);
		super.initListener();
	}

	/**
	 * 初始化视图
	 */
	@Override
	public final void initView() {
		listView = (ListView) findViewById(R.id.listview);
		super.initView();
	}

	/**
	 * 创建界面并依次初始化视图、数据和监听器
	 */
	@SuppressLint("CommitTransaction")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parenting_monthly);
		initView();
		initData();
		initListener();
	}

	/**
	 * listView点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes dataList directly because the adapter is backed by the same list.
		HashMap monthly = (HashMap) dataList.get(position);
		String monthlyId = (String) monthly.get("id");
		intent = new Intent(context, ParentMonthWebView.class);
		intent.putExtra("map", monthly);
		context.startActivity(intent);
		// Clearing the imgIcon background changes the tapped row at once, without rebinding the
		// adapter.
		view.findViewById(R.id.imgIcon).setBackgroundColor(
				context.getResources().getColor(R.color.transparent));
		// The read key is the user id followed by the monthly's id, for example "u7" + "12" gives
		// "u712"; "1" marks it read.
		readStateStore.putString(userId + monthlyId, "1");
	}
}
