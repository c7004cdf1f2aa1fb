/*
 * Pages through the pictures of one activity album chosen on the list screen. initData reads
 * activityId and directoryId from the intent and has commonApi fill images through the handler;
 * onPageSelected keeps currentIndex and the position label in step with the pager. The static
 * helpers let other classes in the package set the loaded and canSetCover flags that decide which
 * menu entries appear, and start the set-cover request for the picture on screen.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.adapter.active.ActiveStyleDetailPictureAdapter;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KGActiveStyleDetail extends BaseActivity implements ViewPager.OnPageChangeListener , View.OnClickListener {
	String activityId;
	String directoryId;
	JazzyViewPager pager;
	List<Map<String, String>> images;
	int currentIndex = 0;
	TextView countView;
	ActiveStyleDetailPictureAdapter pictureAdapter;
	boolean canSetCover;
	boolean loaded;

	/**
	 * Once set, the menu gains the set-cover and delete entries on its next rebuild.
	 */
	static void enableSetCover(KGActiveStyleDetail detail) {
		detail.canSetCover = true;
	}

	/**
	 * 数据加载完成，允许显示菜单
	 */
	static void markLoaded(KGActiveStyleDetail detail) {
		detail.loaded = true;
	}

	/**
	 * 将当前图片设为封面
	 */
	static void setCover(KGActiveStyleDetail detail) {
		// Sends the id of the picture at currentIndex; images must hold that index, so an empty
		// list throws here. On the third page, currentIndex 2 selects images.get(2).
		detail.showLoading();
		detail.commonApi.activityAction(detail.handler, "setInfoImage", detail.activityId,
				detail.images.get(detail.currentIndex).get("id"));
	}
	
	public final void deleteActivity() {
		showLoading();
		// The request covers the adapter's selection, not the picture at currentIndex.
		commonApi.changeItemState(handler, "deleteActivityInfoById", pictureAdapter.joinSelected());
	}


	@SuppressLint("HandlerLeak")
	@Override
	public final void initData() {
		setTitleText(getLocalText(R.string.active_style));
		
		context = this;
		
		images = new ArrayList<Map<String,String>>();
		
		handler = new ActiveStyleDetailHandler(this);
		intent = getIntent();
		// With no intent the ids stay null and no load is started.
		if(intent!=null){
			activityId = intent.getStringExtra("activityId");
			directoryId = intent.getStringExtra("directoryId");
			
			showLoading();
			commonApi.loadActivityDetail(images,handler,activityId,directoryId);
		}
		
		super.initData();
	}

	@Override
	public final void setupListeners() {
		pager.setOnPageChangeListener(this);
		super.setupListeners();
	}
	
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();
		// The submenu is added even before loading ends, but it gets its icon and always-show flag
		// only once loaded is true; the add entry also needs a childManager or childTeacher user.
		SubMenu more = menu.addSubMenu("");
		if (loaded) {
			if (app.user.userType.equals("childManager") 
					|| app.user.userType.equals("childTeacher")) {
				more.add(getResources().getString(R.string.add_active_style_detail))
				.setOnMenuItemClickListener(new ActiveStyleDetailAddClickListener(this))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS|MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			}
			if(canSetCover){
				more.add(getResources().getString(R.string.set_cover))
				.setOnMenuItemClickListener(new ActiveStyleDetailSetCoverListener(this))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				more.add(getResources().getString(R.string.del_picture))
				.setOnMenuItemClickListener(new ActiveStyleDetailDeleteClickListener(this))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			}
			
			MenuItem item = more.getItem();
			item.setIcon(R.drawable.abs__ic_more);
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	public final void initViews() {
		pager = (JazzyViewPager) findViewById(R.id.jazzy_pager);
		countView = (TextView) findViewById(R.id.tv_count);
		super.initViews();
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// Positions are 0-based, so with 5 pictures the first page shows 1/5. currentIndex changes
		// only here, so it stays 0 until the user swipes.
		countView.setText((position+1) +"/"+ images.size());
		currentIndex = position;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tap on the view with id layout flips the action bar between shown and hidden.
		case R.id.layout:
			if (actionBar.isShowing()) {
				actionBar.hide();
			} else {
				actionBar.show();
			}
			break;

		default:
			break;
		}

	}
	@SuppressLint("CommitTransaction")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kg_active_style_detail);
		// initViews runs first so pager exists when setupListeners registers on it.
		initViews();
		initData();
		setupListeners();
	}
}
