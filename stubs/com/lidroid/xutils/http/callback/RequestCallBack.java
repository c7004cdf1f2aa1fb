// Stands in for xUtils 2 RequestCallBack: run on the main thread when a request ends.
package com.lidroid.xutils.http.callback;

/**
 * onFailure takes no arguments, unlike xUtils 2's onFailure(HttpException, String).
 */
public abstract class RequestCallBack {
    /** The request failed: no connection, a timeout, or a status other than 200. */
    public abstract void onFailure();

    /** The server answered 200; the body is in response.result. */
    public abstract void onSuccess(com.lidroid.xutils.http.ResponseInfo response);
}
