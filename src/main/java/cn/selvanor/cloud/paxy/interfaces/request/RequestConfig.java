package cn.selvanor.cloud.paxy.interfaces.request;

import com.a.a.g;

/**
 * 网络请求配置
 */
public final class RequestConfig {

	private String url;
	private g client;

	/**
	 * Only holds the client and URL; nothing here issues a request.
	 */
	public RequestConfig(g client, String url) {

		this.client = client;
		this.url = url;
	}

}
