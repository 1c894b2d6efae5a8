/* Stand-in for the NetEase IM SDK (stubs/nim): a room member (filled from the wire by Gson). */
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

public class ChatRoomMember {
    private String account;
    private String avatar;
    private String roomId;
    private int type;
    private long enterTime;
    private long updateTime;

    public String getAccount() {
        return account;
    }

    public String getAvatar() {
        return avatar;
    }

    public MemberType getMemberType() {
        return MemberType.typeOfValue(type);
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
