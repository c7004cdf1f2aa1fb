/*
 * Runs the about screen, which shows the installed version and whether a newer one exists.
 * onCreate sets the layout and injects the annotated views, then calls initData and initListeners;
 * that order matters because the fields stay null until injection. The update row gets a click
 * handler only when the version store reports a newer release. The help row opens the feedback
 * screen and the mark row opens the guide screen.
 */
package cn.selvanor.cloud.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * 关于
 */

public class AboutActivity extends BaseActivity implements OnClickListener {

	@com.lidroid.xutils.view.annotation.ViewInject(R.id.tv_version)
	TextView versionText;

	@com.lidroid.xutils.view.annotation.ViewInject(R.id.new_version)
	TextView newVersionText;

	@com.lidroid.xutils.view.annotation.ViewInject(R.id.update)
	RelativeLayout updateLayout;

	@com.lidroid.xutils.view.annotation.ViewInject(R.id.mark)
	RelativeLayout markLayout;

	@com.lidroid.xutils.view.annotation.ViewInject(R.id.help)
	RelativeLayout helpLayout;

	@Override
	public final void initData() {
		setTitleText("关于我们");
		versionText.setText(app.versionName);

		// When "haveNew" is false the update row gets no listener, so tapping it does nothing.
		if (app.versionStore.getBoolean("haveNew")) {
			newVersionText.setText("有新版本,请点击下载");
			updateLayout.setOnClickListener(new AboutDialogListener(this));
		} else
			newVersionText.setText("已是最新版本");

		super.initData();
	}

	@Override
	public final boolean onCreateMenu(Menu menu) {
		// Clearing leaves the bar with only the home button; the base then adds no items of its
		// own.
		menu.clear();
		return super.onCreateMenu(menu);
	}

	@Override
	public final boolean onActionItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			// The slide-out animation has to be set after finish so it replaces the default exit
			// transition.
			this.overridePendingTransition(R.anim.new_push_left_in,
					R.anim.new_push_left_out);
			break;
		}
		return super.onActionItemSelected(item);
	}

	@Override
	public final void initListeners() {
		helpLayout.setOnClickListener(this);
		markLayout.setOnClickListener(this);
		super.initListeners();
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.help:
			intent = new Intent(context, FeedBackActivity.class);
			startActivity(intent);
			break;
		case R.id.mark:
			intent = new Intent(context, GuideActivity.class);
			// GuideActivity receives "flag" set to true; what it does with the flag is decided
			// there.
			intent.putExtra("flag", true);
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
		setContentView(R.layout.about);
		// Injection fills the annotated fields, so it has to come before initData and
		// initListeners, which use them.
		com.lidroid.xutils.ViewUtils.inject(this);
		initData();
		initListeners();
	}
}
