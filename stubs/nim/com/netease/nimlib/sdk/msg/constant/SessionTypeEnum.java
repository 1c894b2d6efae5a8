/* Stand-in for the NetEase IM SDK (stubs/nim): session kinds. */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, ChatRoom
}
