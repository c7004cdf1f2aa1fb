// Stands in for xUtils 2 HttpRequest: holds HttpMethod, the two request methods the app sends.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    /**
     * Only GET and POST, unlike xUtils 2, which lists more.
     */
    public enum HttpMethod {
        GET, POST
    }
}
