/*
 * Shows the privacy and security settings screen, whose one row opens ModifyPassword. onCreate
 * sets the layout, injects annotated views with xUtils, then sets the title and wires listeners,
 * so the injected row exists before initViews uses it.
 */
package cn.selvanor.cloud.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * <p>Title : 安全与隐私设置</p>
 */
public class SafeSetting extends BaseActivity implements View.OnClickListener{

	/**
	 * Set by ViewUtils.inject in onCreate and null before that call.
	 */
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.modify_pwd)
	RelativeLayout modifyPwdLayout;
	
	@Override
	public final void initTitle() {
		setTitleText("隐私与安全");
		super.initTitle();
	}
	
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Clears any existing items before the superclass handles the menu.
		menu.clear();
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			// Going back through the home button plays the left-push transition.
			overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public final void initViews() {
		modifyPwdLayout.setOnClickListener(this);
		super.initViews();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_pwd:
			// The intent is kept in the inherited intent field.
			intent = new Intent(context, ModifyPassword.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	@SuppressLint("CommitTransaction")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.safe_setting);
		// injects the annotated views
		com.lidroid.xutils.ViewUtils.inject(this);
		initTitle();
		initViews();
	}
}
