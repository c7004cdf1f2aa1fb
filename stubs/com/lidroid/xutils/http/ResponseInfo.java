// Stands in for xUtils 2 ResponseInfo: the reply handed to a successful request's callback.
package com.lidroid.xutils.http;

/**
 * Not generic, unlike xUtils 2's ResponseInfo<T>.
 */
public class ResponseInfo {
    /** The reply body as a String (UTF-8). */
    public Object result;
}
