/*
 * Shows the loading indicator on the first progress report of the location page and hides it at
 * full progress; clearing firstLoad keeps later reports from showing it again.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class LocationWebChromeClient extends WebChromeClient {
	LocationWebChromeClient(final ParentLocationService locationService) {
		service = locationService;
	}

	@Override
	public final void onProgressChanged(final WebView view, final int newProgress) {
		if (service.firstLoad) {
			service.showLoading();
			service.firstLoad = false;
		}
		if (newProgress == 100) {
			service.hideLoading();
		}
	}

	private final ParentLocationService service;
}
