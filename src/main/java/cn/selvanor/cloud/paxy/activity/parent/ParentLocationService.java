/*
 * Shows a student location page inside a WebView. onCreate inflates the layout and then calls
 * findViews, initData and bindEvents in that order, so webView is bound before initData sets it up
 * and loads the tracking URL built from the user's device number. When the account has no usable
 * device number, only a toast is shown and nothing is loaded. bindEvents attaches the chrome and
 * view clients after the load call.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class ParentLocationService extends BaseActivity {
	
	boolean firstLoad = true;
	
	Context context;
	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initData() {
		this.context = this;
		setTitleText("定位服务");

		String imeiNum = app.user.imeiNum;
		// The literal text "null" is rejected along with null and empty, so a stored string of
		// that form counts as having no device.
		if (imeiNum != null && !"".equals(imeiNum)
				&& !"null".equals(imeiNum)) {

			// No separator is added before "cp=", so gpsUrl must already end with one; a gpsUrl
			// ending in "?" and the number 123 give "...?cp=123&l=0".
			String gpsUrl = app.user.gpsUrl + "cp=" + imeiNum + "&l=0";
			// syncCookie runs before loadUrl so whatever it stores for this URL is in place for
			// the first request.
			syncCookie(this, gpsUrl);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setUseWideViewPort(true);

			webView.getSettings().setSupportZoom(true); // 设置出现缩放工具
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.requestFocus();
			webView.loadUrl(gpsUrl);
			
		} else {
			showToast("您的账号暂无学生定位服务");
		}
		super.initData();
	}

	@Override
	@TargetApi(Build.VERSION_CODES.FROYO)
	public void bindEvents() {

		webView.setWebChromeClient(new LocationWebChromeClient(this));

		webView.setWebViewClient(new LocationWebViewClient(this));

		super.bindEvents();
	}

	@Override
	public void findViews() {
		webView = (WebView) this.findViewById(R.id.webview);

		super.findViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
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
	protected void onCreate(Bundle savedInstanceState) {
		// findViews must run before initData, because initData dereferences webView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parent_location_service);
		findViews();
		initData();
		bindEvents();
	}

	
}
