/*
 * Caps the unread counts shown in reminder badges.
 */
package cn.ixrolix.hoho.nim.main.reminder;

/**
 * 全局红点的设定（可根据需求完善）
 */
public class ReminderSettings {
    /**
     * 未读数显示上限
     */
    public static final int MAX_UNREAD_SHOW_NUMBER = 99;

    /**
     * Counts above 99 become 99, e.g. 150 gives 99.
     */
    public static int unreadMessageShowRule(int unreadNum) {
        return Math.min(MAX_UNREAD_SHOW_NUMBER, unreadNum);
    }
}
