/*
 * Robolectric tests of messaging between accounts. In the first test, one account opens another's
 * user center page, goes to a private chat and sends a message; the other account finds the
 * session through the me tab's menu and replies; the first account then sees both messages through
 * a second entry point. A second test opens the session-list panel from the live player, puts the
 * player through saving its state, then closes the panel with its back button and the back key
 * while the show keeps running. A third test uses the chat-room test list to try a room that does
 * not exist yet, then one created under the same id. openSession() and send() find views by tag;
 * the chat-room test asks the server whether the sent message arrived.
 */
package cn.ixrolix.hoho;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixrolix.hoho.nim.chatroom.activity.ChatRoomActivity;
import cn.ixrolix.hoho.nim.main.activity.MessageMainActivity;
import cn.ixrolix.hoho.ui.MainActivity;
import cn.ixrolix.hoho.ui.home.ChatRoomTestActivity;
import cn.ixrolix.hoho.ui.home.PlayActivity;
import cn.ixrolix.hoho.ui.user.UserCenterActivity;
import cn.ixrolix.hoho.ui.user.UserFragment;
import cn.ixrolix.hoho.widget.Router;

import com.google.gson.JsonObject;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends ServerTestCase {

    /** Waits for the session row showing `text` and taps it; answers the chat it opens. */
    private static P2PMessageActivity openSession(Activity list, String name, String text) throws Exception {
        // Waits for both the contact's name and the last message, so the row is up to date before
        // it is tapped.
        waitFor(name, shows(list, name));
        waitFor(text, shows(list, text));
        ListView view = (ListView) list.getWindow().getDecorView().findViewWithTag("recent_list");
        // Assumes the name's text view is a direct child of the row view that the list recycles.
        View row = (View) find(view, name).getParent();
        // Goes through the list's item-click path with the row's real position, as a tap on that
        // row would.
        view.performItemClick(row, view.getPositionForView(row), 0);
        return next(list, P2PMessageActivity.class);
    }

    private static void send(P2PMessageActivity chat, String text) throws Exception {
        View root = chat.getWindow().getDecorView();
        ((android.widget.EditText) root.findViewWithTag("message_input")).setText(text);
        // performClick() returns true only if the send button has a listener.
        assertTrue(root.findViewWithTag("message_send").performClick());
        // Returns only once the sent text shows in the chat, so the next step does not race the
        // send.
        waitFor(text, shows(chat, text));
    }

    @Test
    public void twoAccountsExchangeAMessage() throws Exception {
        String[] a = user("小甲"), b = user("小乙");
        MainActivity main = login(a);
        // Opens the page for b's uuid as a screen within the app would.
        Router.openUserCenterActivity(main, b[1]);
        UserCenterActivity page = next(main, UserCenterActivity.class);
        click(page, R.id.tv_message);
        final P2PMessageActivity toB = next(page, P2PMessageActivity.class);
        // The chat title must become b's nickname.
        waitFor("title", new Callable<Boolean>() {
            public Boolean call() {
                return "小乙".equals(toB.getTitle().toString());
            }
        });
        send(toB, "你好，乙");

        // B: the me tab's message menu -> the session list -> the chat
        main = login(b);
        click(main, R.id.tv_tab_user);
        // Index 3 of the fragment list is the me tab's fragment, which is cast to UserFragment.
        UserFragment me = (UserFragment) main.getSupportFragmentManager().getFragments().get(3);
        // The first child of the toolbar's right layout is the message menu entry.
        assertTrue(((ViewGroup) me.getView().findViewById(R.id.tc_layout_right)).getChildAt(0).performClick());
        MessageMainActivity list = next(main, MessageMainActivity.class);
        P2PMessageActivity chat = openSession(list, "小甲", "你好，乙");
        // Opening the session must load the earlier message into the chat.
        waitFor("history", shows(chat, "你好，乙"));
        send(chat, "你好，甲");

        // A again: the "消息" button -> both messages in order
        main = login(a);
        click(main, R.id.tv_tab_user);
        // Reaches the same session list through a different button than the one b used.
        click(main, R.id.btn_im_message_test);
        MessageMainActivity home = next(main, MessageMainActivity.class);
        chat = openSession(home, "小乙", "你好，甲");
        waitFor("history", shows(chat, "你好，甲"));
        // Both messages must be present in the chat, not only the most recent one.
        assertTrue(find(chat.getWindow().getDecorView(), "你好，乙") != null);
    }

    @Test
    public void liveChatButtonShowsTheSessionList() throws Exception {
        String[] anchor = user("主播"), viewer = user("观众");
        String uuid = anchor[1];
        JsonObject show = goLive(anchor, "夜聊");
        String publishId = show.get("publishId").getAsString();
        // The play URL is the one the server gives this viewer for the show.
        String url = call("live/getPlayStream", viewer[0], "{\"publishId\":\"" + publishId
                + "\"}").getAsJsonObject("body").get("rtmpLiveUrls").getAsString();
        // The server sends this message with an empty token, so the viewer already has a session
        // with the anchor when the app opens.
        call("im/p2p/send", "", "{\"from\":\"" + uuid + "\",\"to\":\"" + viewer[1] + "\",\"text\":\"来看直播\"}");
        MainActivity main = login(viewer);
        // The PlayActivity intent that Router starts is taken from main and built into a
        // controller, so the test can drive its lifecycle.
        Router.openPlayActivity(main, publishId, url, "夜聊", 1, 0, show.get("roomId").getAsString(), uuid, "");
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class,
                started(main, PlayActivity.class)).setup();
        PlayActivity play = controller.get();

        // The chat button opens the session-list panel inside the player.
        click(play, R.id.iv_live_chat_btn);
        View list = play.findViewById(R.id.fl_chat_session_list);
        waitFor("来看直播", shows(play, "来看直播"));
        waitFor("主播", shows(play, "主播"));
        assertTrue(find(list, "最近会话") != null && find(list, "主播") != null);
        // the app goes to the background with the list open: its saved state is written to a Parcel
        Bundle state = new Bundle();
        controller.pause().stop().saveInstanceState(state);
        Parcel parcel = Parcel.obtain();
        // Writing the bundle to a Parcel flattens every value in it, so a saved value that cannot
        // be parcelled fails here.
        state.writeToParcel(parcel, 0);
        parcel.recycle();
        controller.restart().resume();
        // its back button puts the tab back in the panel; the back key closes the list, the show stays
        assertTrue(list.findViewWithTag("recent_back").performClick());
        // Runs the work posted to the main looper, so the list is back before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(find(list, "来看直播") != null);
        play.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // After the back key the panel's list view no longer shows its title, yet the activity
        // must not be finishing.
        assertEquals(null, find(list, "最近会话"));
        assertTrue(!play.isFinishing());
    }

    @Test
    public void chatRoomListEntersAnExistingRoomAndIsRefusedAMissingOne() throws Exception {
        String owner = user("房主")[1];
        MainActivity main = login(user("访客"));
        click(main, R.id.tv_tab_user);
        click(main, R.id.btn_im_test);
        ChatRoomTestActivity list = next(main, ChatRoomTestActivity.class);
        // No room with the button's id exists yet, so entering must fail with the toast and the
        // chat screen must close itself.
        click(list, R.id.btn_addChatRoom);
        ChatRoomActivity missing = next(list, ChatRoomActivity.class);
        waitFor("refused", new Callable<Boolean>() {
            public Boolean call() {
                return "进入聊天室失败 | 聊天室不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(missing.isFinishing());

        // the room is made under the list's id, as the README's command makes it
        assertEquals("162441", call("im/chatroom/create", "", "{\"creator\":\"" + owner
                + "\",\"name\":\"房间\",\"roomId\":\"162441\"}").get("roomId").getAsString());
        // The same accid and roomId fields are reused in the enter, send and history request
        // bodies.
        final String room = "\"accid\":\"" + owner + "\",\"roomId\":\"162441\"";
        call("im/chatroom/enter", "", "{" + room + "}");
        // The owner enters the room and sends a message first, so there is history for the visitor
        // to see on entering.
        call("im/chatroom/send", "", "{" + room + ",\"text\":\"欢迎\"}");
        click(list, R.id.btn_addChatRoom);
        final ChatRoomActivity chat = next(list, ChatRoomActivity.class);
        assertEquals("聊天室：162441", ((TextView) chat.findViewById(R.id.tv_chat_room_title)).getText().toString());
        waitFor("欢迎", shows(chat, "欢迎"));
        // The send button is enabled only once the room has been entered.
        waitFor("entered", new Callable<Boolean>() {
            public Boolean call() {
                return chat.findViewById(R.id.btn_send).isEnabled();
            }
        });
        type(chat, R.id.editTextMessage, "大家好");
        click(chat, R.id.btn_send);
        waitFor("sent", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The call is qualified with ServerTestCase because, inside this anonymous
                // Callable, its own call() method hides the inherited one.
                return ServerTestCase.call("im/chatroom/history", "", "{" + room + "}").toString().contains("大家好");
            }
        });
        waitFor("shown", shows(chat, "大家好"));
    }
}
