/*
 * Shows the title, publisher, date and content of one bulletin, read from the map that the list
 * screen puts in the "map" extra.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.os.Bundle;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;

import com.actionbarsherlock.view.MenuItem;

import java.util.Map;

/**
 *
 * 描述 ：班级公告详情页
 */
public class ClassBulletinDetail extends BaseActivity {
	
	private Map bulletinMap;
	
	private TextView titleView;
	private TextView publisherView;
	private TextView dateView;
	private TextView contentView;

	@Override
	public void initData() {
		setTitleText(getLocalText(R.string.notice_details));
		intent = getIntent();
		if(intent!=null){
			//获取从上个Activity传递过来的Intent
			bulletinMap = (Map)intent.getSerializableExtra("map");
			
			//标题
			titleView.setText((CharSequence)bulletinMap.get("title"));
			//发布人
			publisherView.setText((CharSequence)bulletinMap.get("centerId"));
			//发布日期
			dateView.setText((CharSequence)bulletinMap.get("inputTime"));
			contentView.setText((CharSequence)bulletinMap.get("content"));
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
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
	public void bindListeners() {		
	}

	@Override
	public void findViews() {
		titleView			= (TextView) this.findViewById(R.id.class_bulletin_detail_title);
		publisherView		= (TextView) this.findViewById(R.id.class_bulletin_detail_faburen);
		dateView			= (TextView) this.findViewById(R.id.class_bulletin_detail_date);
		contentView			= (TextView) this.findViewById(R.id.class_bulletin_detail_content);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The views are looked up before initData writes text into them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_bulletin_detial);
		
		//初始化控件
		findViews();
		//初始化
		initData();
	}
}
