/*
 * Resets client state on logout by clearing the UI kit cache, leaving chat rooms, clearing the app
 * cache and resetting the login sync observer.
 */
package cn.ixrolix.hoho.nim.login;

import cn.ixrolix.hoho.nim.DemoCache;
import cn.ixrolix.hoho.nim.chatroom.helper.ChatRoomHelper;

import com.netease.nim.uikit.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.NimUIKit;

/**
 * 注销帮助类（可根据需求完善）
 */
public class LogoutHelper {
    /**
     * 注销
     */
    public static void logout() {
        NimUIKit.clearCache();
        ChatRoomHelper.logout();
        DemoCache.clear();
        LoginSyncDataStatusObserver.getInstance().reset();
    }
}
