// Stands in for xUtils 2 HttpUtils: sends requests over HttpURLConnection on worker threads, callbacks on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {
    private static final String TAG = "HttpClient";
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    private static ExecutorService pool;
    /** Shared by every client, so a session cookie set at login goes with every later request. */
    private static volatile com.lidroid.xutils.util.PreferencesCookieStore cookieStore;

    /** Starts the worker threads the requests run on (once for all clients); send() calls it too. */
    public void init() {
        synchronized (HttpUtils.class) {
            if (pool == null) {
                pool = Executors.newFixedThreadPool(3, new ThreadFactory() {
                    private int count;

                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "http-" + (++count));
                        thread.setDaemon(true);
                        return thread;
                    }
                });
            }
        }
    }

    /** Sets the cookie store the clients send cookies from and save Set-Cookie replies into. */
    public void configCookieStore(com.lidroid.xutils.util.PreferencesCookieStore store) {
        // Kept for every client in this stub; in xUtils 2 the store applies only to the HttpUtils
        // it was configured on.
        cookieStore = store;
    }

    /**
     * Sends params to url (POST: form body, or multipart when it holds a stream; GET: in the
     * query) and then calls callback on the main thread: onSuccess with the body for HTTP 200, onFailure()
     * otherwise.
     */
    public void send(final HttpMethod method, final String url, final RequestParams params, final RequestCallBack callback) {
        init();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        pool.execute(new Runnable() {
            public void run() {
                String body = null;
                try {
                    body = new String(request(method, url, params), "UTF-8");
                } catch (Exception ex) {
                    Log.w(TAG, method + " " + url + " failed", ex);
                }
                final String result = body;
                mainHandler.post(new Runnable() {
                    public void run() {
                        if (result == null) {
                            callback.onFailure();
                            return;
                        }
                        com.lidroid.xutils.http.ResponseInfo response = new com.lidroid.xutils.http.ResponseInfo();
                        response.result = result;
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /** GETs url on the calling thread and returns the body; used by the image loader. */
    public byte[] getBytes(String url) throws IOException {
        return request(HttpMethod.GET, url, null);
    }

    private byte[] request(HttpMethod method, String url, RequestParams params) throws IOException {
        if (method == HttpMethod.GET && params != null) {
            String query = params.toQueryString();
            if (query.length() > 0) {
                url += (url.endsWith("?") || url.endsWith("&") ? "" : url.indexOf('?') < 0 ? "?" : "&")
                        + query;
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod(method.name());
            com.lidroid.xutils.util.PreferencesCookieStore store = cookieStore;
            String cookies = store == null ? null : store.getCookieHeader(conn.getURL());
            if (cookies != null) {
                conn.setRequestProperty("Cookie", cookies);
            }
            if (method == HttpMethod.POST && params != null) {
                params.writeTo(conn);
            }
            int status = conn.getResponseCode();
            if (store != null) {
                for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
                    if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                        store.saveCookies(conn.getURL(), header.getValue());
                    }
                }
            }
            // Only 200 counts as success here, so a 201 or 204 reply ends in onFailure(); xUtils 2
            // treats any status below 300 as success.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}
