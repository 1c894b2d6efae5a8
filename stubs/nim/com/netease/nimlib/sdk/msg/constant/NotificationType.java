/* Stand-in for the NetEase IM SDK (stubs/nim): kinds of room notification (names as on the wire). */
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    ChatRoomMemberIn, ChatRoomMemberExit
}
