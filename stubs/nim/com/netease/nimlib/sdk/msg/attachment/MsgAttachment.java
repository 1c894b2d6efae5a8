/* Stand-in for the NetEase IM SDK (stubs/nim): what a message carries besides its text. */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
