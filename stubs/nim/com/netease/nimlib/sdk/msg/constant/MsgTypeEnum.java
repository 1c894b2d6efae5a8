/* Stand-in for the NetEase IM SDK (stubs/nim): message kinds. */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, notification, custom
}
