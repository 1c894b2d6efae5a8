/*
 * Notification settings kept in the same preferences file as Preferences: a toggle that defaults
 * to on when it was never saved, and the status bar config stored as Gson JSON text.
 */
package cn.ixrolix.hoho.nim.config.preference;

import com.jalnoto.trecore.helper.GsonHelper;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信消息提醒相关的用户设置
 */
public class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "status_bar_notification_config";

    public static boolean getNotificationToggle() {
        return Preferences.getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static StatusBarNotificationConfig getStatusConfig() {
        String json = Preferences.getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        // Returns null when nothing was saved; a stored value is rebuilt from JSON, so only fields
        // Gson can map survive the round trip.
        return json == null ? null : GsonHelper.get().fromJson(json, StatusBarNotificationConfig.class);
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        Preferences.getSharedPreferences().edit()
                .putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, GsonHelper.get().toJson(config)).apply();
    }
}
