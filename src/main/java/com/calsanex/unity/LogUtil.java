/*
 * Wraps Android logging: debug messages are written only while DEBUG is true, and info and error
 * messages are always written.
 */
package com.calsanex.unity;

import android.util.Log;

public class LogUtil {
    public static boolean DEBUG = false;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
