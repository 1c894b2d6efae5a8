/*
 * Copies the pull-to-refresh debug flag held by the TCApp singleton into the library's static
 * PullToRefreshBase.DEBUG switch, after logging that it is initialising.
 */
package com.jalnoto.trecore.helper;

import android.content.Context;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalnoto.trecore.TCApp;
import com.jalnoto.trecore.util.LogUtil;

public class PullToRefreshHelper {

    private static final String TAG = "PullToRefreshHelper";

    public static  void init(Context context) {
        LogUtil.i("初始化数据 -> " + TAG);
        PullToRefreshBase.DEBUG = TCApp.get().DEBUG_PULL_TO_REFRESH;
    }
}
