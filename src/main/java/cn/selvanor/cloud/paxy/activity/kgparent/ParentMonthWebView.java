/*
 * Shows one monthly issue in a WebView. onCreate runs initView, initData and initListener in that
 * order: the view must be found before initData configures it and loads the first-file URL from
 * the map passed in the intent, and the progress and web clients are attached last. The firstLoad
 * flag is shared with MonthWebChromeClient, which clears it once it has shown the loading
 * indicator.
 */
package cn.selvanor.cloud.paxy.activity.kgparent;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.webkit.WebView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;

import com.actionbarsherlock.view.MenuItem;

import java.util.Map;

/**
 * 月刊内容展示
 *
 */
public class ParentMonthWebView extends BaseActivity {
	private WebView webView;
	private Map pageParams;
	private String firstFileUrl;
	// 首次加载时显示进度框
	boolean firstLoad = true;

	/**
	 * 初始化数据
	 */
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public final void initData() {
		this.setTitleText("月刊內容");
		intent = getIntent();
		if (intent != null) {
			// The map is the list entry sent by ParentingMonthly.onItemClick, and its "firstfile"
			// value is the page URL.
			pageParams = (Map) intent.getSerializableExtra("map");
			firstFileUrl = (String) pageParams.get("firstfile");
			syncCookie(ParentMonthWebView.this, firstFileUrl);
			webView.getSettings().setJavaScriptEnabled(true);
			// 设置加载入屏幕
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBuiltInZoomControls(true);
			// With the wide viewport enabled, overview mode zooms out so the page's full width
			// fits the screen; the two zoom settings allow pinch zoom with the built-in controls.
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.requestFocus();
			webView.loadUrl(firstFileUrl);
		}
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
	@TargetApi(8)
	public final void initListener() {
		webView.setWebChromeClient(new MonthWebChromeClient(this));
		webView.setWebViewClient(new MonthWebViewClient(this));
		super.initListener();
	}

	/**
	 * 初始化视图
	 */
	@Override
	public final void initView() {
		webView = (WebView) findViewById(R.id.webview);
		super.initView();
	}

	/**
	 * 创建界面并依次初始化视图、数据和监听器
	 */
	@SuppressLint("CommitTransaction")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parent_location_service);
		initView();
		initData();
		initListener();
	}
}
