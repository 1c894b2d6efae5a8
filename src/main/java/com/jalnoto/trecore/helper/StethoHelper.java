/*
 * Logs that it is initialising, then starts the Stetho debugging bridge with its default settings
 * for the given context.
 */
package com.jalnoto.trecore.helper;

import android.content.Context;

import com.facebook.stetho.Stetho;
import com.jalnoto.trecore.util.LogUtil;

public class StethoHelper {

    private static final String TAG = "StethoHelper";

    public static  void init(Context context) {
        LogUtil.i("初始化数据 -> " + TAG);
        Stetho.initializeWithDefaults(context);
    }
}
