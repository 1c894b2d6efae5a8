/*
 * Static logout hook that empties the whole chat room member cache.
 */
package cn.ixrolix.hoho.nim.chatroom.helper;

/**
 * 聊天室相关的登录状态处理
 */
public class ChatRoomHelper {

    /**
     * 注销时清除聊天室缓存
     */
    public static void logout() {
        ChatRoomMemberCache.getInstance().clear();
    }
}
