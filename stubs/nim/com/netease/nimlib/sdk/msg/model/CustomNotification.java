/* Stand-in for the NetEase IM SDK (stubs/nim): a custom notification (the live push); content is JSON text. */
package com.netease.nimlib.sdk.msg.model;

public class CustomNotification {
    private final String content;

    public CustomNotification(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
