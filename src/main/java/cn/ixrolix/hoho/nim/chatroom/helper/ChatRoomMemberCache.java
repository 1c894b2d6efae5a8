/*
 * Process-wide singleton that maps room ids to the current user's own member record in that room.
 * The chat room page saves an entry on entering a room and removes it on exit; logout and kick-out
 * clear the whole map. The kick-out observer acts only after registerObservers(true) is called.
 */
package cn.ixrolix.hoho.nim.chatroom.helper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天室成员缓存：保存自己在各个聊天室中的成员信息
 */
public class ChatRoomMemberCache {

    private static final ChatRoomMemberCache instance = new ChatRoomMemberCache();

    /**
     * Keyed by ChatRoomMember.getRoomId, so callers must set the room id on a member before saving
     * it; a later save for the same room replaces the earlier record.
     */
    private final Map<String, ChatRoomMember> myMembers = new HashMap<>();

    // 被踢出聊天室后清除缓存
    private final Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent event) {
            // Clears every room, not only the room named in the event.
            clear();
        }
    };

    public static ChatRoomMemberCache getInstance() {
        return instance;
    }

    public void saveMyMember(ChatRoomMember member) {
        myMembers.put(member.getRoomId(), member);
    }

    public ChatRoomMember getMyMember(String roomId) {
        return myMembers.get(roomId);
    }

    public void clearRoomCache(String roomId) {
        myMembers.remove(roomId);
    }

    public void clear() {
        myMembers.clear();
    }

    public void registerObservers(boolean register) {
        // Until this is called with true, kick-out events do not clear the cache; false removes
        // the observer again.
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
    }
}
