/* Stand-in for the NetEase IM UI kit (stubs/nim): the kit's base activity (needs an AppCompat theme). */
package com.netease.nim.uikit.common.activity;

import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.netease.nim.uikit.common.fragment.TFragment;

public class TActivity extends AppCompatActivity {
    private Handler handler;

    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        return handler;
    }

    /** Puts the fragment into its own container (fragment.getContainerId()); the int is unused. */
    public TFragment switchFragmentContent(TFragment fragment, boolean needAddToBackStack, int unused) {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(fragment.getContainerId(), fragment);
        if (needAddToBackStack) {
            t.addToBackStack(null);
        }
        t.commitAllowingStateLoss();
        return fragment;
    }
}
