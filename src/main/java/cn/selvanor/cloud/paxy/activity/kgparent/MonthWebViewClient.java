/*
 * Web client that ParentMonthWebView attaches in initListener; its one override hands every SSL
 * error to the WebViewClient default behaviour, and all other callbacks keep their defaults.
 */
package cn.selvanor.cloud.paxy.activity.kgparent;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MonthWebViewClient extends WebViewClient {
	final ParentMonthWebView activity;

	MonthWebViewClient(ParentMonthWebView webActivity) {
		activity = webActivity;
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// 证书校验失败时不继续加载，由默认处理取消请求
		super.onReceivedSslError(view, handler, error);
	}
}
