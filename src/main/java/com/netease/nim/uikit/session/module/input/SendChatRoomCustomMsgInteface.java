/*
 * Defines the factory call that builds a chat-room custom message from a content string.
 */
package com.netease.nim.uikit.session.module.input;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 聊天室创建自定义消息接口
 */

public interface SendChatRoomCustomMsgInteface {

    IMMessage createChatRoomCustomMessage(String content);
}
