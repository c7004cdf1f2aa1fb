/*
 * Login screen with a region dropdown in the action bar. Picking a region stores its index under
 * "area" and points app.loginUrl, remoteUrl, jpushReceiptUrl and parentingMonthUrl, plus
 * ServerUrls.leaveWordsUrl, at that region's server. The login button checks that neither field is
 * empty and that a network is up. It then calls loginAndSelectAccount with the current loginUrl,
 * and the replies come to PaxyLoginHandler. onCreate runs findViews, initData and setListeners in
 * that order, because initData writes into the input fields.
 */
package cn.selvanor.cloud.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.util.NetworkUtils;
import cn.selvanor.cloud.common.util.PrefsHelper;

import com.actionbarsherlock.app.ActionBar;

import java.util.ArrayList;
import java.util.List;

public class PaxyLogin extends BaseActivity implements View.OnClickListener,
        ActionBar.OnNavigationListener {
	String userName;
	/**
	 * Time of the last back press in milliseconds, used by onKeyDown; 0 until the first press.
	 */
	private long lastBackPress=0;
	String userPassword;
	/**
	 * Set by findViews, which onCreate calls before initData fills them from the preferences.
	 */
	EditText userNameInput, passwordInput;
	Button loginButton;
	List accounts;
	private String[] areas;

	// Shows the loading dialog and sends a request to the mobile remote address
	static void startRemoteRequest(PaxyLogin login, String userId, int position) {
		// Uses app.remoteUrl as last set by onNavigationItemSelected, so the request goes to the
		// selected region.
		login.showLoading();
		login.commonImplement.jumpPageWithArg(userId, position, login.handler, login.app.remoteUrl);
	}

	@SuppressLint("HandlerLeak")
	@Override
	public final void initData() {
		prefs = new PrefsHelper(this, "user_login_info");
		// The order must match the case numbers in onNavigationItemSelected: index 0, 1 and 2 each
		// pick one server.
		areas = new String[] { "浙江地区", "贵州地区","广东地区" };
		getActionBarCompat().setDisplayHomeAsUpEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		ArrayAdapter<String> dropDownAdapter = new ArrayAdapter<>(
				context,
				R.layout.sherlock_spinner_dropdown_item, areas);
		actionBar.setListNavigationCallbacks(dropDownAdapter, this);
		// Restores the region picked last time from the "area" value.
		actionBar.setSelectedNavigationItem(prefs.getInt("area"));
		accounts = new ArrayList();
		// Created before the login button's listener is attached, so a login reply always has a
		// handler.
		handler = new PaxyLoginHandler(this);
		// Saved credentials are copied into the fields only when they exist.
		if (prefs.getString("userName") != null) {
			userNameInput.setText(prefs.getString("userName"));
		}
		if (prefs.getString("password") != null) {
			passwordInput.setText(prefs.getString("password"));
		}
	}

	@Override
	public final void setListeners() {
		loginButton.setOnClickListener(this);
	}

	@Override
	public final void findViews() {
		loginButton = (Button) findViewById(R.id.btn_login);
		userNameInput = (EditText) findViewById(R.id.editLoginName);
		passwordInput = (EditText) findViewById(R.id.editLoginPwd);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) 
		{
		    case R.id.btn_login: 
			// Input is trimmed, so a field holding only spaces counts as empty.
			userName = userNameInput.getText().toString().trim();
			userPassword = passwordInput.getText().toString().trim();
			if (userName.equals("")) 
			{
				showToast(getResources().getString(R.string.edit_user));
			} 
			else if (userPassword.equals("")) 
			{
				showToast(getResources().getString(R.string.edit_password));
				
			} 
			else if (NetworkUtils.isNetworkAvailable(this)) 
			{
				// The button stays disabled while the request runs, so a second tap cannot send
				// another request.
				setLoading(true);
				loginButton.setEnabled(false);
				commonImplement.loginAndSelectAccount(context, userName,
						userPassword, app.loginUrl, handler,
						accounts, app, prefs);
			} 
			else 
			{
				showToast(getResources().getString(R.string.not_network));
			}
			default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paxy_user_login);
		findViews();
		initData();
		setListeners();
	}

	


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
			// The back key works as a double press. For example, a press at 10000 ms with
			// lastBackPress 0 gives a difference over 2000, so it shows the toast and stores
			// 10000. A second press at 11500 ms gives 1500 and closes the screen.
			if(System.currentTimeMillis()-lastBackPress>2000L){
				showToast(this.getResources().getString(R.string.exit_app));
				lastBackPress=System.currentTimeMillis();
				return false;
			}else{
				finish();
			}
		}
			return false;
	}
	
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Stored first, so the next launch reopens the same region even if the index matches no
		// case.
		prefs.putInt("area", itemPosition);
		switch (itemPosition) {
		case 0:
			app.loginUrl = "http://school-a.example/ZNXYRemote/login.do?";
			app.remoteUrl = "http://school-a.example/ZNXYRemote/mobileRemote.do?";
			app.jpushReceiptUrl = "http://school-a.example/ZNXYRemote/jpushReceipt.do?";
			app.parentingMonthUrl = "http://school-a.example/ZNXYRemote/wlbbMobileRemote.do?";
			setTitleText("平安校园");
			break;
		case 1:
			app.loginUrl = "http://school-b.example/ZNXYRemote/login.do?";
			app.remoteUrl = "http://school-b.example/ZNXYRemote/mobileRemote.do?";
			app.jpushReceiptUrl = "http://school-b.example/ZNXYRemote/jpushReceipt.do?";
			app.parentingMonthUrl = "http://school-b.example/ZNXYRemote/wlbbMobileRemote.do?";
			setTitleText("电子安防");
			break;
		// This region's addresses all carry port 8081.
		case 2:
			app.loginUrl = "http://school-c.example:8081/ZNXYRemote/login.do?";
			app.remoteUrl = "http://school-c.example:8081/ZNXYRemote/mobileRemote.do?";
			app.jpushReceiptUrl = "http://school-c.example:8081/ZNXYRemote/jpushReceipt.do?";
			app.parentingMonthUrl = "http://school-c.example:8081/ZNXYRemote/wlbbMobileRemote.do?";
			setTitleText("平安校园");
			break;
		default:
			break;
		}
		// Leave words go to the chosen region's remote address.
		cn.selvanor.cloud.paxy.interfaces.parent.implement.ServerUrls.leaveWordsUrl = app.remoteUrl;
		return false;
	}
	@Override
	protected void onResume(){
		// Each time the login screen comes to the front, it broadcasts "opened.activity" with
		// "opened_activity" set to "login".
		Intent intent=new Intent();
		intent.setAction("opened.activity");
		intent.putExtra("opened_activity", "login");
		sendBroadcast(intent);
		super.onResume();
	}
	

	
}
