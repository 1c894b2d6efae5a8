/*
 * Declares normal and custom notification kinds, constructed with codes 0 and 1.
 */
package cn.ixrolix.hoho.nim.notification;

/**
 * 通知枚举
 */
public enum NorifyEnum {
    // 普通通知
    NORMAL(0, "普通通知"),
    // 自定义通知
    CUSTOM(1, "自定义通知");

    NorifyEnum(int code, String description) {
    }
}
