package com.jalnoto.trecore.util;

import android.os.SystemClock;

/** Guards against double taps. */
public class ClickUtil {

    private static long sLastClick = -1;

    /** True when called again within 500 ms of the last accepted click. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        if (sLastClick >= 0 && now - sLastClick < 500) {
            return true;
        }
        sLastClick = now;
        return false;
    }
}
