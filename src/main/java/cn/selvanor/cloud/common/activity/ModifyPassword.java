/*
 * Password-change screen with fields for the old password, the new password and its confirmation,
 * which xUtils binds to the layout. The "提交" menu item's listener drives submitPassword, which
 * shows the loading dialog and passes the activity's handler to modifyPassword. initData creates
 * that ModifyPasswordHandler, so a submit can only answer once onCreate has finished.
 */
package cn.selvanor.cloud.common.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.EditText;

import cn.selvanor.cloud.R;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * 
 * @Description: 修改密码界面
 */
public class ModifyPassword extends BaseActivity {

	/**
	 * Filled by ViewUtils.inject in onCreate and null until then.
	 */
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.old_pwd)
	EditText oldPwd;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.new_pwd)
	EditText newPwd;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.re_new_pwd)
	EditText confirmPwd;

	// Shows the loading dialog and sends the password change request
	static void submitPassword(ModifyPassword activity, String oldPassword, String newPassword, String account) {
		activity.showLoading();
		activity.commonImplement.modifyPassword(activity.handler, oldPassword, newPassword, account);
	}

	@SuppressLint("HandlerLeak")
	@Override
	public final void initData() {
		setTitleText("修改密码");
		// Created before any submit can happen, because submitPassword passes this handler to the
		// request.
		handler=new ModifyPasswordHandler(this);
		super.initData();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Clearing first keeps the submit item from appearing twice when the menu is rebuilt.
		menu.clear();
		menu.add("提交").setIcon(R.drawable.ic_commit).setOnMenuItemClickListener(new ModifyPasswordMenuListener(this)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM|MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The up arrow closes the screen with a slide animation and hides the keyboard that
			// oldPwd may have opened.
			case android.R.id.home:
				finish();
				overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);
				hideKeyboard(oldPwd);
				break;
	
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@SuppressLint("CommitTransaction")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_password);
		// Must follow setContentView, because injection looks the annotated ids up in the content
		// view.
		com.lidroid.xutils.ViewUtils.inject(this);
		initData();
	}

	
	

}
