/* Stand-in for the NetEase IM SDK (stubs/nim): the message behind IMMessage and ChatRoomMessage;
   fields are filled by Im. */
package com.netease.nimlib;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class Msg implements IMMessage {
    public String uuid, sessionId, fromAccount, content;
    public SessionTypeEnum sessionType;
    public MsgTypeEnum msgType = MsgTypeEnum.text;
    public MsgAttachment attachment;
    public long time;

    public String getUuid() {
        return uuid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getContent() {
        return content;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public long getTime() {
        return time;
    }
}
