/* Stand-in for the NetEase IM UI kit (stubs/nim): the stand-in has no sync phase: data counts as synced. */
package com.netease.nim.uikit;

import com.netease.nimlib.sdk.Observer;

public class LoginSyncDataStatusObserver {
    private static final LoginSyncDataStatusObserver INSTANCE = new LoginSyncDataStatusObserver();

    public static LoginSyncDataStatusObserver getInstance() {
        return INSTANCE;
    }

    public void reset() {
    }

    /** True: already synced, the observer will not be called. */
    public boolean observeSyncDataCompletedEvent(Observer<Void> observer) {
        return true;
    }
}
