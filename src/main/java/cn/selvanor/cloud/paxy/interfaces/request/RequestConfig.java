/*
 * Stores an HTTP client and a server url given at construction, with no methods that read them.
 */
package cn.selvanor.cloud.paxy.interfaces.request;

import com.lidroid.xutils.HttpUtils;

/**
 * 网络请求配置
 */
public final class RequestConfig {

	private String url;
	private HttpUtils client;

	public RequestConfig(HttpUtils client, String url) {

		this.client = client;
		this.url = url;
	}

}
