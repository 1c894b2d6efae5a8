/* Stand-in for the NetEase IM UI kit (stubs/nim): kit entry points; the context is the one given to NIMClient.init. */
package com.netease.nim.uikit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.Im;

public final class NimUIKit {

    public static Context getContext() {
        Im im = Im.get();
        return im == null ? null : im.context;
    }

    public static void clearCache() {
        NimUserInfoCache.getInstance().clear();
    }

    /** Opens the one-to-one chat with that account. */
    public static void startP2PSession(Context context, String account) {
        Intent i = new Intent(context, P2PMessageActivity.class).putExtra(P2PMessageActivity.EXTRA_ACCOUNT, account);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }
}
