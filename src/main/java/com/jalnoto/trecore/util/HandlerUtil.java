package com.jalnoto.trecore.util;

import android.os.Handler;
import android.os.Looper;

/** One shared main-thread Handler, made again on demand after destory(). */
public class HandlerUtil {

    private static Handler sHandler;

    public static synchronized Handler getHandler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }

    /** Runs at once on the main thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getHandler().post(runnable);
        }
    }

    /** Drops the shared Handler; what other screens posted still runs. */
    public static synchronized void destory() {
        sHandler = null;
    }
}
