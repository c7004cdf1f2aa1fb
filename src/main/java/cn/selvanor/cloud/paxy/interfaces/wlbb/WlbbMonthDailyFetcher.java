package cn.selvanor.cloud.paxy.interfaces.wlbb;

import android.os.Handler;

import com.a.a.d.e;
import com.a.a.d.b.b_2;
import com.a.a.g;

import java.util.List;

/**
 * 月统计数据的接口实现类
 */
public final class WlbbMonthDailyFetcher {

	private String url;
	private e params;
	private g client;

	public WlbbMonthDailyFetcher(g asyncHttpClient, String url) {
		this.url = url;
		this.client = asyncHttpClient;
	}

	/**
	 * 获取月统计数据列表
	 */
	public final void fetchMonthDailyList(List results, Handler handler) {
		// A new parameter set is built on every call, so nothing from a previous request carries
		// over.
		params = new e();
		params.a("oper", "findWlbbMonthDailyList");
		// The response is handled asynchronously by the callback, which appends to results and
		// reports through handler.
		client.a( b_2.POST,url, params,
				new WlbbMonthDailyCallback(this, results, handler));
	}
}
