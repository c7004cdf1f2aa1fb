/*
 * Requests the monthly statistics list by POSTing oper findWlbbMonthDailyList to the configured
 * url. When the reply arrives, WlbbMonthDailyCallback fills the caller's list and reports to the
 * Handler.
 */
package cn.selvanor.cloud.paxy.interfaces.wlbb;

import android.os.Handler;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.HttpUtils;

import java.util.List;

/**
 * 月统计数据的接口实现类
 */
public final class WlbbMonthDailyFetcher {

	private String url;
	private RequestParams params;
	private HttpUtils client;

	public WlbbMonthDailyFetcher(HttpUtils client, String url) {
		this.url = url;
		this.client = client;
	}

	/**
	 * 获取月统计数据列表
	 */
	public final void fetchMonthDailyList(List results, Handler handler) {
		// Each call builds a fresh parameter set that replaces the stored one.
		params = new RequestParams();
		params.addBodyParameter("oper", "findWlbbMonthDailyList");
		client.send( HttpMethod.POST,url, params,
				new WlbbMonthDailyCallback(this, results, handler));
	}
}
