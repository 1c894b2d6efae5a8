/*
 * Thin wrappers over android.util.Log that use the tag "TCLog" when none is given.
 */
package com.jalnoto.trecore.util;

import android.util.Log;

/** Logcat helpers. */
public class LogUtil {

    private static final String TAG = "TCLog";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        // String.valueOf turns a null message into "null", so Log is never handed null.
        Log.i(tag, String.valueOf(msg));
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void printStackTrace(Throwable t) {
        // Passing the throwable makes Log print its full stack trace.
        Log.e(TAG, "exception", t);
    }
}
