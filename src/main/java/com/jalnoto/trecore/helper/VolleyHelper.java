/*
 * Sets Volley's process-wide VolleyLog.DEBUG switch from the flag held by the TCApp singleton,
 * after logging the step, so it governs all Volley debug logging.
 */
package com.jalnoto.trecore.helper;

import android.content.Context;

import com.android.volley.VolleyLog;
import com.jalnoto.trecore.TCApp;
import com.jalnoto.trecore.util.LogUtil;

public class VolleyHelper {

    private static final String TAG = "VolleyHelper";

    public static  void init(Context context) {
        LogUtil.i("初始化数据 -> " + TAG);
        VolleyLog.DEBUG = TCApp.get().DEBUG_VOLLEY;
    }
}
