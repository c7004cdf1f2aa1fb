/*
 * A settings screen with one switch that mirrors the boolean "3gImage" in app.settingsStore.
 * onCreate injects the views and then runs initData, which shows the stored value. It then runs
 * initListeners, which attaches AssistantImageListener to handle later toggles.
 */
package cn.selvanor.cloud.common.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.widget.MySwitch;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * 设置界面
 */
public class AssistantSetting extends BaseActivity {
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.sang_switch)
	MySwitch sangSwitch;

	@Override
	public final void initData() {
		setTitleText("辅助功能");
		// The stored value is applied before initListeners attaches the change listener, so
		// restoring it does not fire that listener.
		sangSwitch.setChecked(app.settingsStore.getBoolean("3gImage"));
		super.initData();
	}

	@Override
	public final boolean onCreateMenu(Menu menu) {
		menu.clear();

		return super.onCreateMenu(menu);
	}

	@Override
	public final boolean onActionItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			this.overridePendingTransition(R.anim.new_push_left_in,
					R.anim.new_push_left_out);
			break;
		}
		return super.onActionItemSelected(item);
	}

	@Override
	public final void initListeners() {
		sangSwitch.setOnCheckedChangeListener(new AssistantImageListener(this));
		super.initListeners();
	}

	@SuppressLint("CommitTransaction")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assistant_setting);
		com.lidroid.xutils.ViewUtils.inject(this);
		initData();
		initListeners();
	}
}
