/* Stand-in for the NetEase IM SDK (stubs/nim): a room message (session id = room id). */
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.Msg;

import java.util.Map;

public class ChatRoomMessage extends Msg {
    public Map<String, Object> remoteExtension;
    public String senderNick;

    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    /** Null for a message built here and not yet sent. */
    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return senderNick == null ? null : new ChatRoomMessageExtension(senderNick);
    }
}
