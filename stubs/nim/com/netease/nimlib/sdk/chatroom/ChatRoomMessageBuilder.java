/* Stand-in for the NetEase IM SDK (stubs/nim): builds room messages to send. */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.Im;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class ChatRoomMessageBuilder {
    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return Im.text(new ChatRoomMessage(), roomId, SessionTypeEnum.ChatRoom, text);
    }
}
