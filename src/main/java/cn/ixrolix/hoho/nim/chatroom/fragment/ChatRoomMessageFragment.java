/*
 * Holds and renders one chat room's messages. The host calls init after entering the room: it
 * registers a receive observer that keeps only messages for mRoomId, pulls up to HISTORY_LIMIT
 * past messages and merges them ahead of anything already received, and hooks the host's
 * editTextMessage field so the IME send key sends. Every list change goes through addMessage or
 * the history merge, which both skip duplicates by object identity or message uuid, so a message
 * that arrives both live and in history appears once. sendTextMessage adds the sender's member
 * type and grade as remote extension fields and shows the message at once.
 */
package cn.ixrolix.hoho.nim.chatroom.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.nim.chatroom.helper.ChatRoomMemberCache;
import cn.ixrolix.hoho.nim.chatroom.viewholder.ChatRoomViewHolderHelper;

import com.jalnoto.trecore.util.KeyBoardUtil;
import com.jalnoto.trecore.util.LogUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.util.UserUtil;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间消息列表：历史消息 + 实时消息（文本、进出通知）。
 * 发送：sendTextMessage，或所在页面的editTextMessage输入框按发送键。
 */
public class ChatRoomMessageFragment extends Fragment {

    private static final String TAG = "ChatRoomMessageFragment";
    /**
     * Cap on the single history request made in init; no further pages are fetched.
     */
    private static final int HISTORY_LIMIT = 50;

    /**
     * Null until init runs; sendTextMessage refuses to send while it is null, and the observer
     * compares session ids against it.
     */
    private String mRoomId;
    /**
     * Display order is history first, then live and own messages in arrival order; the adapter
     * reads this list directly.
     */
    private final List<ChatRoomMessage> mItems = new ArrayList<>();
    private final MessageAdapter mAdapter = new MessageAdapter();

    /**
     * 接收本聊天室的消息
     */
    private final Observer<List<ChatRoomMessage>> mIncomingObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            // Messages with a null session id or another room's id are dropped; addMessage then
            // skips duplicates.
            for (ChatRoomMessage m : messages) {
                if (m.getSessionId() != null && m.getSessionId().equals(mRoomId)) {
                    addMessage(m);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_room_message, container, false);
        ((ListView) view.findViewById(R.id.lv_chat_room_message)).setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing false removes the observer registered in init, so messages stop reaching this
        // destroyed fragment's list.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(mIncomingObserver, false);
    }

    /**
     * 进入聊天室后调用：监听消息、拉取历史、接管页面的输入框
     */
    public void init(String roomId) {
        LogUtil.i(TAG, "init | roomId -> " + roomId);
        mRoomId = roomId;
        // Registered before the history request, so messages that arrive while history loads land
        // in mItems and are merged in onSuccess instead of being lost.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(mIncomingObserver, true);
        NIMClient.getService(ChatRoomService.class).pullMessageHistory(roomId, 0, HISTORY_LIMIT).setCallback(new RequestCallback<List<ChatRoomMessage>>() {
            @Override
            public void onSuccess(List<ChatRoomMessage> history) {
                // 历史在前，已收到的实时消息去重后接在后面
                List<ChatRoomMessage> merged = new ArrayList<>(history);
                // Worked case: history [A, B] and already received [B, C] give merged [A, B, C];
                // the second B is dropped as a duplicate by uuid.
                for (ChatRoomMessage m : mItems) {
                    if (indexOf(merged, m) < 0) {
                        merged.add(m);
                    }
                }
                // The contents are replaced in place, not the list object, because the adapter
                // reads mItems directly.
                mItems.clear();
                mItems.addAll(merged);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code) {
                // On failure the list keeps only the live messages; no retry is made.
                LogUtil.i(TAG, "拉取历史消息 | onFailed -> " + code);
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.printStackTrace(throwable);
            }
        });
        // Bound here rather than in onCreateView, so the send key takes effect only after the room
        // is entered.
        bindInput();
    }

    /**
     * Always returns false; nothing here handles the back press.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 发送文本消息到聊天室，带上身份(type)和等级(level)；未进入聊天室或文本为空时返回false
     */
    public boolean sendTextMessage(String text) {
        // Blank text and the state before init both return false, so callers leave their input
        // untouched.
        if (mRoomId == null || TextUtils.isEmpty(text)) {
            return false;
        }
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(mRoomId, text);
        Map<String, Object> ext = new HashMap<>();
        // The member comes from the cache the host fills on entry; when it is absent, the type key
        // is left out instead of being sent with a default.
        ChatRoomMember me = ChatRoomMemberCache.getInstance().getMyMember(mRoomId);
        if (me != null) {
            // Example: a room creator sends type 1 and a guest sends -1; see memberTypeValue.
            ext.put("type", memberTypeValue(me));
        }
        // The grade comes from UserUtil's user info; a null or empty grade leaves out the level
        // key.
        String level = UserUtil.getUserInfo().getGradeNo();
        if (!TextUtils.isEmpty(level)) {
            ext.put("level", level);
        }
        message.setRemoteExtension(ext);
        // 自己发的消息服务器不回推，先加到列表
        addMessage(message);
        // The message is sent after it is shown. On success only a redraw happens; on failure or
        // exception the message stays in the list and a toast appears, with no removal or retry.
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code) {
                LogUtil.i(TAG, "发送消息 | onFailed -> " + code);
                ToastUtil.show(getActivity(), "发送失败");
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.printStackTrace(throwable);
                ToastUtil.show(getActivity(), "发送失败");
            }
        });
        // True means the message was queued, not delivered; a delivery failure shows up only as a
        // toast.
        return true;
    }

    /**
     * 页面的输入框（editTextMessage，imeOptions=actionSend）按发送键即发送
     */
    private void bindInput() {
        // The field is looked up in the host activity's views; if the fragment is detached, or the
        // view is missing or not an EditText, the send key is not bound.
        View input = getActivity() == null ? null : getActivity().findViewById(R.id.editTextMessage);
        if (!(input instanceof EditText)) {
            return;
        }
        ((EditText) input).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME send action or a hardware Enter key-down; anything else,
                // including Enter key-up, returns false and is left to the system.
                if (actionId != EditorInfo.IME_ACTION_SEND
                        && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN)) {
                    return false;
                }
                if (sendTextMessage(v.getText().toString().trim())) {
                    v.setText("");
                    // 收起键盘，底部菜单随之恢复
                    KeyBoardUtil.hide(v.getContext(), (EditText) v);
                }
                // Returns true even when sending was refused, so an empty or pre-entry press is
                // still consumed.
                return true;
            }
        });
    }

    // MemberType对应的数值（与SDK一致）
    private static int memberTypeValue(ChatRoomMember member) {
        // Maps the SDK member type to the number placed in the type extension: CREATOR 1, ADMIN 2,
        // NORMAL 0, GUEST -1, and any value not listed falls to -2.
        switch (member.getMemberType()) {
            case CREATOR:
                return 1;
            case ADMIN:
                return 2;
            case NORMAL:
                return 0;
            case GUEST:
                return -1;
            default:
                return -2;
        }
    }

    /**
     * Linear search that matches the same object or, when m has a uuid, any entry with an equal
     * uuid; a message without a uuid matches only itself. Each insert scans the whole list.
     */
    private static int indexOf(List<ChatRoomMessage> list, ChatRoomMessage m) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == m || m.getUuid() != null && m.getUuid().equals(list.get(i).getUuid())) {
                return i;
            }
        }
        return -1;
    }

    private void addMessage(ChatRoomMessage m) {
        // Only new messages trigger a redraw; a repeated delivery with the same uuid is ignored.
        if (indexOf(mItems, m) < 0) {
            mItems.add(m);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows read straight from mItems, so every change to mItems must be followed by
     * notifyDataSetChanged on the main thread.
     */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so ids are not stable across inserts.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_room_message, parent, false);
            TextView name = (TextView) view.findViewById(R.id.tv_name);
            TextView level = (TextView) view.findViewById(R.id.tv_level);
            ImageView icon = (ImageView) view.findViewById(R.id.iv_name_icon);
            TextView content = (TextView) view.findViewById(R.id.tv_content);
            ChatRoomMessage m = mItems.get(position);
            // Notification messages show only a one-line enter or leave text; other types use the
            // shared helper for the name line and show getContent as the text.
            if (m.getMsgType() == MsgTypeEnum.notification) {
                // 进出通知：只显示一行提示
                name.setVisibility(View.GONE);
                level.setVisibility(View.GONE);
                icon.setVisibility(View.GONE);
                content.setText(notificationText(m));
            } else {
                ChatRoomViewHolderHelper.setNameTextView(m, name, level, icon, parent.getContext());
                content.setText(m.getContent());
            }
            return view;
        }

        private String notificationText(ChatRoomMessage m) {
            // Prefers the sender nick carried in the message extension and falls back to the user
            // info cache by account when the extension is missing.
            String nick = m.getChatRoomMessageExtension() != null ? m.getChatRoomMessageExtension().getSenderNick()
                    : NimUserInfoCache.getInstance().getUserName(m.getFromAccount());
            // A notification attachment of any type other than member-in counts as leaving, while
            // an attachment of another class counts as entering; for example, a member-exit
            // notification gets the leave text.
            boolean in = !(m.getAttachment() instanceof ChatRoomNotificationAttachment)
                    || ((ChatRoomNotificationAttachment) m.getAttachment()).getType() == NotificationType.ChatRoomMemberIn;
            return nick + (in ? " 进入了直播间" : " 离开了直播间");
        }
    }
}
