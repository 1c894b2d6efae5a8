/* Stand-in for the NetEase IM SDK (stubs/nim): member list queries (names go on the wire). */
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    ONLINE_NORMAL, GUEST
}
