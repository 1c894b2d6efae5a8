/* Stand-in for the NetEase IM SDK (stubs/nim): entry point; finds stubs/server through the app's string
   resource server_base_url. */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.Im;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;

public class NIMClient {

    /** Call once from Application.onCreate; info (may be null) logs in at once. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        Im im = Im.start(context);
        if (info != null) {
            im.login(info);
        }
    }

    public static <T> T getService(Class<T> clazz) {
        Im im = Im.get();
        return clazz.cast(clazz == ChatRoomServiceObserver.class ? im.roomObserver : im);
    }

    public static void toggleNotification(boolean on) {
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
    }
}
