/*
 * Base for the app's screens. It routes menu, key, lifecycle and content-view calls through an
 * ActionBarSherlock wrapper so subclasses get a compatible action bar. onCreate builds shared
 * state: the application object, the HTTP client, server urls with a fallback to preferences, API
 * objects bound to those urls, screen size and the device id. Options-panel events come back
 * through onCreatePanelMenu, onMenuItemSelected and onPreparePanel to the overridable onCreateMenu
 * and onActionItemSelected. Subclasses call super.onCreate, set a layout, inject views, then call
 * the empty hooks they need.
 */
package cn.selvanor.cloud.common.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;

import cn.selvanor.cloud.Applications;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.interfaces.implement.CommonImplement;
import cn.selvanor.cloud.common.util.PrefsHelper;
import cn.selvanor.cloud.common.widget.CustomToast;
import cn.selvanor.cloud.common.widget.SessionOutDialog;
import cn.selvanor.cloud.paxy.fragment.FragmentToActivity;
import cn.selvanor.cloud.paxy.interfaces.classteacher.implement.CTImplement;
import cn.selvanor.cloud.paxy.interfaces.clientmanager.implement.CMImplement;
import cn.selvanor.cloud.paxy.interfaces.common.implement.CMOimplement;
import cn.selvanor.cloud.paxy.interfaces.request.RequestConfig;
import cn.selvanor.cloud.paxy.interfaces.parent.implement.ParentImplement;
import cn.selvanor.cloud.paxy.interfaces.wlbb.WlbbMonthDailyFetcher;
import cn.selvanor.cloud.paxy.interfaces.schoolmanager.implement.SMImplement;
import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.DbUtils;
import com.actionbarsherlock.ActionBarSherlock;
import com.actionbarsherlock.ActionBarSherlock.OnActionModeFinishedListener;
import com.actionbarsherlock.ActionBarSherlock.OnActionModeStartedListener;
import com.actionbarsherlock.ActionBarSherlock.OnCreatePanelMenuListener;
import com.actionbarsherlock.ActionBarSherlock.OnMenuItemSelectedListener;
import com.actionbarsherlock.ActionBarSherlock.OnPreparePanelListener;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.simonvt.menudrawer.MenuDrawer;

import org.json.JSONArray;

/**
 * 主库基类
 * 
 */
@SuppressLint({ "NewApi", "SimpleDateFormat" })
public class BaseActivity extends FragmentActivity implements
		FragmentToActivity, OnActionModeFinishedListener,
		OnActionModeStartedListener, OnCreatePanelMenuListener,
		OnMenuItemSelectedListener, OnPreparePanelListener {

	// Set to this activity in onCreate; passed to dialogs, preferences and system-service lookups.
	public Context context;

	public SMImplement schoolManagerApi;

	public CTImplement classTeacherApi;

	public CMOimplement commonApi;

	public ParentImplement parentApi;

	// Taken from app.netClient, so it is the application's shared client and not one per activity;
	// every API object below is built on it.
	public com.lidroid.xutils.HttpUtils requestManager;

	public com.lidroid.xutils.http.RequestParams requestHelper;

	public com.lidroid.xutils.BitmapUtils bitmapUtils;

	// Created with DbUtils.create(this) in onCreate.
	public DbUtils cacheHelper;

	// Begun in onCreate from the support fragment manager; this class never commits it.
	protected FragmentTransaction transaction;
	public FragmentManager fragmentManager;

	// Replaced by subclasses and openImagePicker before each launch; its value at attach time is
	// passed to fragments in onAttachFragment.
	public Intent intent;

	/** 连接超时次数 */
	public int retryCount;

	/** 最大重连接次数 */
	public int maxCount;

	/** 全局变量类 */
	public Applications app;

	/** 用户 */
	public String userId;

	// Built by onCreateDialog for id 0; hideLoading removes that dialog.
	protected ProgressDialog progressDialog;

	/** 全局配置 */
	public PrefsHelper cacheStore;

	public Dialog alertDialog;

	/** 主线程handler */
	public Handler handler;

	/** 标题栏 */
	public ActionBar actionBar;

	/** 年级集合 */
	public String[] grades;

	/** 班级集合 */
	public String[] classes;

	/** 学科集合 */
	public String[] subjects;

	/** 学期集合 */
	public String[] terms;

	/** 周集合 */
	public String[] weeks;

	/** 月份集合 */
	public String[] months;

	/** 年份集合 */
	public String[] years;

	public String[] tabTitles;

	/** 屏幕参数 */
	protected DisplayMetrics displayMetrics;

	/** 屏幕宽 */
	protected int screenWidth;

	/** 屏幕高 */
	protected int screenHeight;

	/** 全局Url */
	public String remoteUrl;

	/** 服务器Url */
	public String serverUrl;

	/** 父母课堂Url */
	protected String parentingUrl;

	/** 学校ID */
	public String schoolId;

	/** 标记位 */
	public boolean isFlagged;

	/** 初始页(默认为1) */
	public int startPage = 1;

	/** 选中的索引 */
	public int selectedIndex;

	/** 上一个索引 */
	public int lastIndex;

	protected int mode;

	public int retryTimes;

	/** 全局JsonArray */
	public JSONArray jsonList, jsonData;

	/** 阅读状态 */
	public PrefsHelper readStateStore;

	/** 侧滑菜单 */
	public MenuDrawer menuDrawer;

	/** 日期滚动选择器 */
	public com.velrenex.demo.wheelview.DatePickerDialog datePicker;

	/** 时间滚动选择器 */
	public com.velrenex.demo.wheelview.TimePickerDialog timePicker;

	public int[] sizes;

	public ActionMode actionMode;

	public CommonImplement commonImplement;

	// Created on first use by getSherlock, which onCreate triggers before super.onCreate.
	private ActionBarSherlock sherlock;

	/** token唯一标识 */
	public String tokenValue;

	/** 请求配置 */
	protected RequestConfig requestConfig;

	/** 月统计数据 */
	protected WlbbMonthDailyFetcher monthDailyFetcher;

	/** 客户端管理员CMImplement */
	protected CMImplement clientManagerApi;
	protected PrefsHelper prefs;

	/** 加载提示 */
	protected Map loadingMessages;

	/** 设备ID */
	protected String deviceId;

	// Static, so it holds the most recently attached fragment across every activity built on this
	// class.
	protected static ActivityCallback fragmentCallback;

	/** 方法装配Handler消息发送 */
	public static void sendMessage(Handler handler, int what, int arg) {
		// Taking the message from the handler's pool sets the handler as its target, so
		// sendMessage delivers it there with what and arg1 filled in.
		Message message = handler.obtainMessage();
		message.what = what;
		message.arg1 = arg;
		handler.sendMessage(message);
	}

	public static String nullToDefault(String str) {
		// The empty string, null and the literal text "null" all become "无"; for example "null"
		// gives "无" and "abc" comes back unchanged.
		if ("".equals(str) || str == null || "null".equals(str)) {
			return "无";
		} else {
			return str;
		}
	}

	/** 日期 */
	public static String formatDate(Calendar calendar) {
		// The "00" pattern pads to two digits; Calendar.MONTH counts from zero, hence the +1, so
		// MONTH 2 and day 5 produce "-03-05" after the year.
		DecimalFormat df = new DecimalFormat("00");
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		return year + "-" + df.format((month + 1)) + "-"
				+ df.format(day);
	}

	/** 日期相差天数 */
	public static long daysBetween(String firstStr, String secondStr,
			String format) {
		// The result is second minus first in whole days, truncated by integer division; for
		// example 36 hours apart gives 1, and a second date before the first gives a negative
		// count.
		SimpleDateFormat myFormatter = new SimpleDateFormat(format);
		long day = 0;
		try {
			Date date = myFormatter.parse(secondStr);
			Date mydate = myFormatter.parse(firstStr);
			day = (date.getTime() - mydate.getTime()) / (24 * 60 * 60 * 1000);
		} catch (ParseException e) {
			// On a parse failure the trace is printed and 0 is returned, so 0 can mean the same
			// day or unparsable input.
			e.printStackTrace();
		}
		return day;
	}

	/** 同步Cookie */
	public static void syncCookie(Context context, String url) {
		// createInstance must run before getInstance().sync() at the end, or getInstance has no
		// manager to return.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();

		cookieManager.setAcceptCookie(true);
		// Session cookies are cleared before the read, so only persistent cookies for the url are
		// written back and synced.
		cookieManager.removeSessionCookie();

		String cookieStr = cookieManager.getCookie(url);
		// With no cookie for the url there is nothing to write back.
		if (cookieStr != null)
			cookieManager.setCookie(url, cookieStr);
		CookieSyncManager.getInstance().sync();
	}

	public final ActionMode startSherlockActionMode(ActionMode.Callback callback) {
		return getSherlock().startActionMode(callback);
	}

	// Empty hook; subclasses override it, run it themselves after view injection and then call
	// super.
	public void initData() {
	}

	/** 根据资源ID得到本地String */
	public final String getLocalText(int xmlId) {
		return getResources().getString(xmlId);
	}

	/** 显示会话过期框 */
	public final void showSessionExpired(Context context) {
		SessionOutDialog sessionDialog = new SessionOutDialog(context);
		sessionDialog.setTitle("提示");
		sessionDialog.setContent("会话超时,请重新登陆");
		sessionDialog.setConfirmText("重新登陆");
		// The confirm button hands both this activity and the given context to
		// LoginRedirectListener.
		sessionDialog.setConfirmListener(new LoginRedirectListener(this,
				context));
		sessionDialog.show();
	}

	/** 获取actionBar */
	public final ActionBar getActionBarCompat() {
		return getSherlock().getActionBar();
	}

	public void onPrepare() {
	}

	/** 隐藏键盘 */
	public final void hideKeyboard(EditText input) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The window token comes from the given field, which must be attached to a window; flags 0
		// hides the keyboard unconditionally.
		imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
	}

	@Override
	public void onIndexChanged(Integer index) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	/** 设置加载状态 */
	public final void setLoading(boolean loading) {
		// The spinner exists only because onCreate requests FEATURE_INDETERMINATE_PROGRESS before
		// any content view is set.
		getSherlock().setProgressBarIndeterminateVisibility(loading);
	}

	public boolean onCreateMenu(Menu menu) {
		// By default this forwards to the Sherlock onCreateOptionsMenu, which returns true so the
		// panel is shown; subclasses override it and call super.
		return onCreateOptionsMenu(menu);
	}

	public boolean onActionItemSelected(MenuItem item) {
		// The Sherlock default returns false, meaning the item was not handled.
		return onOptionsItemSelected(item);
	}

	/** Sherlock菜单: 子类在此建菜单 */
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/** Sherlock菜单: 子类在此处理菜单项 */
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	/** Sherlock菜单: 子类在此更新菜单 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params) {
		// Content goes through Sherlock so its action bar decor wraps the added view.
		getSherlock().addContentView(view, params);
	}

	// Empty hooks like this one and the ones that follow are never called by this class; each
	// subclass calls the ones it overrides.
	public void initListeners() {
	}

	public void findViews() {
	}

	public void initViews() {
	}

	public void initView() {
	}

	public void initContent() {
	}

	public void initState() {
	}

	public void initTitle() {
	}

	public void setListeners() {
	}

	public void initListener() {
	}

	public void bindListeners() {
	}

	public void setupListeners() {
	}

	public void bindEvents() {
	}

	/** 设置Title文本 */
	protected final void setTitleText(String text) {
		// actionBar is assigned in onCreate, so calling this before super.onCreate throws a
		// NullPointerException.
		actionBar.setTitle(text);
	}

	/** 图片选择 */
	protected final void openImagePicker() {

		try {
			// The picker's result returns to onActivityResult with request code 0; the extras ask
			// for JPEG output, no face detection and the image data inline, if the picker app
			// honors them.
			intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType("image/*");
			intent.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 0);
		} catch (ActivityNotFoundException e) {
		}
	}

	/** 显示Toast通知 */
	public final void showToast(String msg) {
		// The application context keeps the toast from holding a reference to this activity.
		CustomToast.show(getApplicationContext(), msg);
	}

	/** 显示加载状态 */
	public final void showLoading() {
		setLoading(true);
	}

	/** 隐藏加载状态 */
	public final void hideLoading() {
		setLoading(false);
		// Dismisses and forgets the progress dialog built by onCreateDialog for id 0, if one was
		// shown, after hiding the bar spinner.
		super.removeDialog(0);
	}

	@Override
	public void closeOptionsMenu() {
		// Sherlock gets the first chance; the platform handles the close only when Sherlock did
		// not.
		if (!getSherlock().dispatchCloseOptionsMenu()) {
			super.closeOptionsMenu();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (getSherlock().dispatchKeyEvent(event)) {
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onActionModeFinished(ActionMode mode) {
	}

	@Override
	public void onActionModeStarted(ActionMode mode) {
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);

		try {
			// The fragment must implement ActivityCallback; it is then started with the current
			// app, intent, serverUrl and fragmentManager.
			fragmentCallback = ((ActivityCallback) fragment);
			fragmentCallback.startWithFragment(app, intent, serverUrl,
					fragmentManager);
		} catch (Exception e) {
			// Any exception, including one thrown by startWithFragment itself, is rethrown as this
			// ClassCastException.
			throw new ClassCastException(fragment.toString()
					+ " must implement ActivityCallback");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration c) {
		super.onConfigurationChanged(c);
		getSherlock().dispatchConfigurationChanged(c);
	}

	@Override
	@SuppressLint("CommitTransaction")
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, which is why this comes first.
		getSherlock().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		context = this;
		app = (Applications) getApplication();
		requestManager = app.netClient;
		bitmapUtils = new com.lidroid.xutils.BitmapUtils(this);
		cacheHelper = DbUtils.create(this);
		actionBar = getSherlock().getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setIcon(getResources().getDrawable(R.drawable.action_bar_icon));

		fragmentManager = getSupportFragmentManager();
		transaction = getSupportFragmentManager().beginTransaction();
		readStateStore = new PrefsHelper(this, "read_state");
		intent = new Intent();
		serverUrl = app.remoteUrl;
		parentingUrl = app.parentingMonthUrl;

		// When the application holds no url, the value saved under "remoteUrl" in the
		// "user_login_info" preferences is used instead.
		if (null == serverUrl || "".equals(serverUrl)) {
			serverUrl = new PrefsHelper(context, "user_login_info")
					.getString("remoteUrl");
		}
		if (null == parentingUrl || "".equals(parentingUrl)) {
			parentingUrl = new PrefsHelper(context, "user_login_info")
					.getString("parenting_month_url");
		}
		// app.user must already be set, or this throws.
		userId = app.user.userId;
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		// Replaces the default opening transition with the fragment enter animations.
		overridePendingTransition(R.anim.fragment_enter_in,
				R.anim.fragment_enter_out);

		// Every API object captures serverUrl (parentingUrl for monthDailyFetcher) at construction, so
		// these must follow the fallback lookups above. Changing the url later does not reach
		// them.
		schoolManagerApi = new SMImplement(requestManager, serverUrl);
		clientManagerApi = new CMImplement(requestManager, serverUrl);
		parentApi = new ParentImplement(requestManager, serverUrl);
		classTeacherApi = new CTImplement(requestManager, serverUrl);
		commonApi = new CMOimplement(requestManager, serverUrl);
		commonImplement = new CommonImplement(requestManager, serverUrl);
		requestConfig = new RequestConfig(requestManager, serverUrl);
		monthDailyFetcher = new WlbbMonthDailyFetcher(requestManager, parentingUrl);

		/*加载提示信息*/
		loadingMessages = new HashMap();
		loadingMessages.put("loading", new String[] { "努力加载中" });
		loadingMessages.put("noData", new String[] { "暂无数据" });

		/*唯一标识*/
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the phone-state permission; when it yields null or empty the SIM
		// serial is tried, which can itself be null.
		deviceId = tm.getDeviceId();
		if (deviceId == null || deviceId.equals("")) {
			deviceId = tm.getSimSerialNumber();
		}

		// super.onCreate runs last because restored fragments are attached during it, and
		// onAttachFragment reads app, intent, serverUrl and fragmentManager, which must already be
		// set.
		super.onCreate(savedInstanceState);

		// Starts with the spinner hidden even though the feature was requested.
		setLoading(false);
	}

	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		// Only id 0 is built here, as an indeterminate progress dialog; any other id is left to
		// the platform.
		switch (id) {
		case 0:
			progressDialog = new ProgressDialog(context);
			progressDialog.setIndeterminate(true);
			dialog = progressDialog;
			break;
		default:
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	@Override
	public final boolean onCreateOptionsMenu(
			android.view.Menu supportMenu) {
		// Platform menu callbacks are handed to Sherlock, which calls back into onCreatePanelMenu
		// with its own Menu type.
		return getSherlock().dispatchCreateOptionsMenu(supportMenu);
	}

	@Override
	public boolean onCreatePanelMenu(int featureId, Menu menu) {
		// Only the options panel reaches onCreateMenu; any other feature gets false, so no panel
		// is shown for it.
		return (featureId == Window.FEATURE_OPTIONS_PANEL) ? onCreateMenu(menu)
				: false;
	}

	@Override
	protected void onDestroy() {
		getSherlock().dispatchDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes with the slide-out animation; no key reaches super.onKeyDown, and false is
		// returned for every key.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			this.overridePendingTransition(R.anim.new_push_left_in,
					R.anim.new_push_left_out);
			break;
		}

		return false;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Only options-panel items reach onActionItemSelected; items from any other feature are
		// reported as unhandled.
		return (featureId == Window.FEATURE_OPTIONS_PANEL) ? onActionItemSelected(item)
				: false;
	}

	@Override
	public final boolean onMenuOpened(int featureId, android.view.Menu menu) {
		if (getSherlock().dispatchMenuOpened(featureId, menu)) {
			return true;
		}

		return super.onMenuOpened(featureId, menu);
	}

	@Override
	public final boolean onOptionsItemSelected(android.view.MenuItem item) {
		return getSherlock().dispatchOptionsItemSelected(item);
	}

	@Override
	public void onPanelClosed(int featureId, android.view.Menu menu) {
		getSherlock().dispatchPanelClosed(featureId, menu);
		super.onPanelClosed(featureId, menu);
	}

	@Override
	protected void onPause() {
		getSherlock().dispatchPause();
		super.onPause();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		getSherlock().dispatchPostCreate(savedInstanceState);
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		getSherlock().dispatchPostResume();
	}

	@Override
	public final boolean onPrepareOptionsMenu(android.view.Menu supportMenu) {
		return getSherlock().dispatchPrepareOptionsMenu(supportMenu);
	}

	@Override
	public boolean onPreparePanel(int featureId, View view, Menu menu) {
		// The && means onPrepareOptionsMenu runs only for the options panel.
		return featureId == Window.FEATURE_OPTIONS_PANEL && onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		getSherlock().dispatchRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		getSherlock().dispatchSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		// Reports the start and, in onStop, the stop of the activity to JPush.
		JPushInterface.activityStarted(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		JPushInterface.activityStopped(this);
		getSherlock().dispatchStop();
		super.onStop();
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		getSherlock().dispatchTitleChanged(title, color);
		super.onTitleChanged(title, color);
	}

	@Override
	public void openOptionsMenu() {

		if (!getSherlock().dispatchOpenOptionsMenu()) {
			super.openOptionsMenu();
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		// Layouts go through Sherlock so its action bar is inflated around them.
		getSherlock().setContentView(layoutResID);
	}

	@Override
	public void setContentView(View view) {
		getSherlock().setContentView(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		getSherlock().setContentView(view, params);
	}

	@Override
	public void supportInvalidateOptionsMenu() {
		// Both invalidate calls end in Sherlock, which rebuilds the menu through
		// onCreatePanelMenu.
		invalidateOptionsMenu();
	}

	@Override
	public void invalidateOptionsMenu() {
		getSherlock().dispatchInvalidateOptionsMenu();
	}

	private ActionBarSherlock getSherlock() {
		if (sherlock == null) {
			// FLAG_DELEGATE means Sherlock does nothing unless the activity forwards each callback
			// to it, which is what the dispatch overrides in this class do.
			sherlock = ActionBarSherlock.wrap(this,
					ActionBarSherlock.FLAG_DELEGATE);
		}
		return sherlock;
	}

	@Override
	public void onTitleChanged(String title) {
		
	}
}
