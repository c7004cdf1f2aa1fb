// Stands in for xUtils 2 LogUtils: writes a message to the Android log.
package com.a.a.e;

import android.util.Log;

public class e {
    public static void c(String msg) {
        Log.d(new Throwable().getStackTrace()[1].getClassName(), msg);
    }
}
