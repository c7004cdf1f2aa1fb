/*
 * Web view client for the location service screen; its one override passes SSL error handling to
 * the superclass, so page loads otherwise follow the WebViewClient defaults.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LocationWebViewClient extends WebViewClient {
	LocationWebViewClient(final ParentLocationService locationService) {
		service = locationService;
	}

	@Override
	public final void onReceivedSslError(final WebView view,
			final SslErrorHandler handler, final SslError error) {
		// Certificate errors are rejected by the default implementation
		super.onReceivedSslError(view, handler, error);
	}

	private final ParentLocationService service;
}
