// Stands in for xUtils 2 LogUtils: writes a message to the Android log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    /**
     * Tags with the caller's full class name; xUtils 2 adds method and line.
     */
    public static void d(String msg) {
        Log.d(new Throwable().getStackTrace()[1].getClassName(), msg);
    }
}
