/*
 * Shows one chat room. start packs the room id into the intent; onCreate wires the title, message
 * fragment and send button, then asks the IM SDK to enter the room. Only after entry succeeds are
 * the user's own member record cached, the fragment initialised with the room id and the send
 * button enabled; a failure or exception shows a toast and closes the page. mEntered records a
 * successful entry, so onDestroy exits the room and drops the cached member only when there is
 * something to undo.
 */
package cn.ixrolix.hoho.nim.chatroom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.nim.chatroom.fragment.ChatRoomMessageFragment;
import cn.ixrolix.hoho.nim.chatroom.helper.ChatRoomMemberCache;

import com.jalnoto.trecore.util.LogUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.netease.nim.uikit.common.activity.TActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

/**
 * 聊天室页面：进入聊天室，显示消息，输入并发送；关闭时退出聊天室
 */
public class ChatRoomActivity extends TActivity {

    private static final String TAG = "ChatRoomActivity";
    private static final String EXTRA_ROOM_ID = "extra_room_id";

    private String mRoomId;
    /**
     * Set only in the entry success callback; it guards the exit in onDestroy.
     */
    private boolean mEntered = false;
    private ChatRoomMessageFragment mFragment;
    private EditText mEtMessage;
    private Button mBtnSend;

    public static void start(Context context, String roomId) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        // A context that is not an Activity, such as the application context, has no task to start
        // into, so Android requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room);
        mRoomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        ((TextView) findViewById(R.id.tv_chat_room_title)).setText("聊天室：" + mRoomId);
        mFragment = (ChatRoomMessageFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_chat_room_message);
        mEtMessage = (EditText) findViewById(R.id.editTextMessage);
        mBtnSend = (Button) findViewById(R.id.btn_send);
        mBtnSend.setEnabled(false);// 进入聊天室后才能发送
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment returns false before the room is entered or for blank text, so the
                // input is cleared only when a message was queued; trim makes an all-space entry
                // count as empty.
                if (mFragment.sendTextMessage(mEtMessage.getText().toString().trim())) {
                    mEtMessage.setText("");
                }
            }
        });
        // Entry is asynchronous; the send button stays disabled until the success callback enables
        // it.
        enterRoom();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If entry is still pending when the page closes, mEntered is false here, and the success
        // callback's isFinishing check does the exit instead.
        if (mEntered) {
            // 退出聊天室
            NIMClient.getService(ChatRoomService.class).exitChatRoom(mRoomId);
            ChatRoomMemberCache.getInstance().clearRoomCache(mRoomId);
        }
    }

    private void enterRoom() {
        NIMClient.getService(ChatRoomService.class).enterChatRoom(new EnterChatRoomData(mRoomId)).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData param) {
                // The page may have closed while entry was in flight. The room is exited here and
                // views are not initialised, because mEntered stays false and onDestroy would not
                // exit.
                if (isFinishing()) {
                    // 页面已关闭，直接退出
                    NIMClient.getService(ChatRoomService.class).exitChatRoom(mRoomId);
                    return;
                }
                mEntered = true;
                // The member is tagged with this room id because ChatRoomMemberCache keys entries
                // by getRoomId; the fragment later reads it to add the member type to outgoing
                // messages.
                ChatRoomMember member = param.getMember();
                member.setRoomId(mRoomId);
                ChatRoomMemberCache.getInstance().saveMyMember(member);
                // Runs after the cache write above, so the first send already finds this member.
                mFragment.init(mRoomId);
                mBtnSend.setEnabled(true);
            }

            @Override
            public void onFailed(int code) {
                LogUtil.i(TAG, "进入聊天室失败 | code -> " + code);
                // Codes 13003 and 404 get their own toast text; any other code is shown as its
                // number.
                if (code == 13003) {
                    ToastUtil.show(ChatRoomActivity.this, "进入聊天室失败 | 你已被拉入黑名单");
                } else if (code == 404) {
                    ToastUtil.show(ChatRoomActivity.this, "进入聊天室失败 | 聊天室不存在");
                } else {
                    ToastUtil.show(ChatRoomActivity.this, "进入聊天室失败 | code -> " + code);
                }
                // Closing here leads to onDestroy with mEntered false, so no exit is attempted for
                // a room that was never joined.
                finish();
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.printStackTrace(throwable);
                ToastUtil.show(ChatRoomActivity.this, "进入聊天室异常 | msg -> " + throwable.getMessage());
                finish();
            }
        });
    }
}
