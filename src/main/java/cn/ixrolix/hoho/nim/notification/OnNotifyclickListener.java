/*
 * Single-method callback interface that hands a NotifyInfo to its implementer.
 */
package cn.ixrolix.hoho.nim.notification;

import cn.ixrolix.hoho.nim.notification.entity.NotifyInfo;

/**
 * 通知监听
 */
public interface OnNotifyclickListener {
    void onNotifyclickListener(NotifyInfo notifyInfo);
}
