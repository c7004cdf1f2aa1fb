/*
 * Drives ParentMonthWebView's loading indicator from WebView progress: the first progress callback
 * shows it, and any callback reporting 100 hides it.
 */
package cn.selvanor.cloud.paxy.activity.kgparent;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class MonthWebChromeClient extends WebChromeClient {
	final ParentMonthWebView webActivity;

	MonthWebChromeClient(ParentMonthWebView activity) {
		webActivity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		if (webActivity.firstLoad) {
			webActivity.showLoading();
			webActivity.firstLoad = false;
		}
		if (newProgress == 100) {
			webActivity.hideLoading();
		}
	}
}
