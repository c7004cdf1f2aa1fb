// Stands in for xUtils 2 RequestCallBack: run on the main thread when a request ends.
package com.a.a.d.a;

public abstract class d {
    /** The request failed: no connection, a timeout, or a status other than 200. */
    public abstract void a();

    /** The server answered 200; the body is in response.a. */
    public abstract void a(com.a.a.d.g response);
}
