/*
 * Activities register through addActivity. pressAgainToExit keeps the time of the last back press
 * in shared static state. On a second press within 2 s it calls exit, which finishes each
 * registered activity that is still alive and then the current one.
 */
package com.jalnoto.trecore.util;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** Keeps the open activities; "press back again to exit" finishes them all. */
public class ExitUtil {

    /**
     * Weak references, so the list does not keep finished activities from being collected.
     */
    private static final List<WeakReference<Activity>> sActivities = new ArrayList<>();
    private static long sLastBack = -1;

    public static synchronized void addActivity(Activity activity) {
        sActivities.add(new WeakReference<>(activity));
    }

    /** On back: the first press toasts, a second within 2 s finishes every activity. True when consumed. */
    public static boolean pressAgainToExit(Activity activity, int keyCode, KeyEvent event) {
        // Only back-key down events count; a null event is treated as a press.
        if (keyCode != KeyEvent.KEYCODE_BACK || (event != null && event.getAction() != KeyEvent.ACTION_DOWN)) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        // Example: presses at 1000 and 2500 ms are 1500 ms apart and exit; a press at 3500 ms
        // would instead toast again and start a new window.
        if (sLastBack >= 0 && now - sLastBack < 2000) {
            // Reset so that the next press after exiting starts a new window.
            sLastBack = -1;
            exit(activity);
        } else {
            sLastBack = now;
            ToastUtil.show(activity, "再按一次退出");
        }
        return true;
    }

    private static synchronized void exit(Activity current) {
        for (WeakReference<Activity> ref : sActivities) {
            Activity a = ref.get();
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
        sActivities.clear();
        if (current != null && !current.isFinishing()) {
            current.finish();
        }
    }
}
