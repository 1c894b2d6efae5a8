/*
 * Process-wide static holder for the current IM account and a lazily built default status-bar
 * notification config. clear resets only the account and leaves the config in place.
 */
package cn.ixrolix.hoho.nim;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信当前账号等运行时缓存
 */
public class DemoCache {

    private static String account;

    private static StatusBarNotificationConfig notificationConfig;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static void clear() {
        account = null;
    }

    /**
     * 默认的状态栏通知配置
     */
    public static StatusBarNotificationConfig getNotificationConfig() {
        // Built on the first call and then shared by every later caller, so changes made to the
        // returned object are seen everywhere.
        if (notificationConfig == null) {
            notificationConfig = new StatusBarNotificationConfig();
        }
        return notificationConfig;
    }
}
