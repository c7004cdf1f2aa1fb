/*
 * Shows one homework entry passed in by the launching screen: onCreate sets the layout, initViews
 * binds the four text views, then initData fills them from a string map in the intent, and the
 * home button closes the screen with a slide animation.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;

import com.actionbarsherlock.view.MenuItem;

import java.util.Map;

public class HomeworkDetail extends BaseActivity {
	private TextView subjectView;//科目
	private TextView contentView;//内容
	private TextView answerView;//答案
	private TextView dateView;//日期

	/**
	 * 加载数据
	 */
	@Override
	public final void initData(){
		actionBar.setTitle(getResources().getString(R.string.homework_details));
        Intent intent = getIntent();
        // The extra must be a Map keyed by subject, content, date and answer; toString is called
        // on each value, so a missing key throws a NullPointerException.
        Map<String, String> map = (Map<String, String>)intent.getSerializableExtra("map");
        subjectView.setText(map.get("subject").toString());
        contentView.setText(map.get("content").toString());
        dateView.setText(map.get("date").toString());
        // The answer is compared with the text "null", not a null reference, and in that case the
        // no-answer string is shown instead.
        if("null".equals(map.get("answer").toString())){
        	answerView.setText(getResources().getString(R.string.no_answer));
        }else{
        	answerView.setText(map.get("answer").toString());
        }
	}
	/**
	 *监听事件
	 */
	@Override
	public final void setupListeners(){
	}
	/**
	 * 返回
	 */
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
	/**
	 * 初始化View对象
	 */
	@Override
	public final void initViews(){
		subjectView = (TextView)findViewById(R.id.tv_subject);
		contentView = (TextView)findViewById(R.id.tv_content);
		dateView = (TextView)findViewById(R.id.tv_date);
		answerView = (TextView)findViewById(R.id.tv_answer);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homework_detail);
		// initViews must run before initData, because initData writes into the fields it assigns.
		initViews();
		initData();
	}
}
