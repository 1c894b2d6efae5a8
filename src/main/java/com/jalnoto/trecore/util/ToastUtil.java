/*
 * Shows a short toast through HandlerUtil.runOnUiThread, so it can be called from background
 * threads; a null context does nothing.
 */
package com.jalnoto.trecore.util;

import android.content.Context;
import android.widget.Toast;

/** Short toasts, from any thread. */
public class ToastUtil {

    public static void show(final Context context, final String text) {
        if (context == null) {
            return;
        }
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
