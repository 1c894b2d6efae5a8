/* Stand-in for the NetEase IM SDK (stubs/nim): a room, as entered. */
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomInfo {
    private String roomId;

    public String getRoomId() {
        return roomId;
    }
}
