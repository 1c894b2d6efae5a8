/*
 * A broadcast receiver whose onReceive is empty, so any intent delivered to it has no effect.
 */
package com.jalnoto.trecore.ui.test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TestReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
