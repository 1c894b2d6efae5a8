/* Stand-in for the NetEase IM SDK (stubs/nim): status bar settings (the stand-in shows no notifications itself). */
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
}
