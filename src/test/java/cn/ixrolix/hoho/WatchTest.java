/*
 * Robolectric tests that drive the app's screens against the server reached through
 * ServerTestCase.call. An anchor account goes live through direct server calls, and a viewer logs
 * in through the UI and opens the show from the hot live list. The tests then check the player
 * screen, the room chat, leaving the room, the end-of-show dialog and a follower's live push. Each
 * user array is used by position: index 0 goes as call's second argument, index 1 as the IM accid,
 * and index 2 to login. Server and UI answer asynchronously, so each result is awaited through
 * waitFor with a Callable condition rather than asserted at once.
 */
package cn.ixrolix.hoho;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixrolix.hoho.bean.entity.LiveVideo;
import cn.ixrolix.hoho.ui.MainActivity;
import cn.ixrolix.hoho.ui.home.HomeHotFragment;
import cn.ixrolix.hoho.ui.home.PlayActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnoto.trecore.widget.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WatchTest extends ServerTestCase {

    /** The anchor goes live and enters its room, as the live screen does; the publish body. */
    private static JsonObject liveInTheRoom(String[] anchor) throws Exception {
        // The title "晚间秀" comes back later as the player's title and as the push notification's
        // text.
        JsonObject show = goLive(anchor, "晚间秀");
        // The anchor enters its own room so that it shows up on the viewer's visitor strip; the
        // strip test waits for exactly two entries.
        im("chatroom/enter", anchor, show);
        return show;
    }

    private static JsonObject im(String action, String[] user, JsonObject show) throws Exception {
        // The path is "im/" plus the action, so "chatroom/enter" calls im/chatroom/enter with the
        // user's accid and the show's roomId.
        return call("im/" + action, "", "{\"accid\":\"" + user[1] + "\",\"roomId\":\""
                + show.get("roomId").getAsString() + "\"}");
    }

    /** Logs in the viewer and taps the show in the hot live list; the player screen. */
    private PlayActivity watch(String[] viewer, final JsonObject show) throws Exception {
        MainActivity main = login(viewer[2]);
        // This relies on the hot list being the first fragment in the main activity's fragment
        // manager.
        HomeHotFragment hot = (HomeHotFragment) main.getSupportFragmentManager().getFragments().get(0);
        final ListView list = ((PullToRefreshListView) hot.getView().findViewById(R.id.listview)).getRefreshableView();
        // A one-element array lets the anonymous Callable hand back the row it found; -1 means not
        // found yet.
        final int[] row = {-1};
        waitFor("the show in the hot list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is re-read on every poll because the list fills in later. If the
                // publishId matched twice, the last match would win.
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    Object item = list.getAdapter().getItem(i);
                    if (item instanceof LiveVideo && show.get("publishId").getAsString()
                            .equals(((LiveVideo) item).getPublishId())) {
                        row[0] = i;
                    }
                }
                return row[0] >= 0;
            }
        });
        // ListView.getAdapter includes any header rows, so the index found is already the position
        // that performItemClick expects.
        list.performItemClick(null, row[0], 0);
        return next(main, PlayActivity.class);
    }

    /** Waits until the live screen has entered its chat room. */
    private static void entered(final PlayActivity play) throws Exception {
        waitFor("room entered", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return play.findViewById(R.id.tv_loading).getVisibility() == View.GONE;
            }
        });
    }

    /** The room messages from one account that reached the anchor's IM client, once its exit has come. */
    private static String anchorEvents(final String[] anchor, final String from) throws Exception {
        final StringBuilder seen = new StringBuilder();
        waitFor("member-out at the anchor", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Each poll rebuilds the text from scratch, because every request asks for events
                // from since 0 again.
                seen.setLength(0);
                for (JsonElement e : ServerTestCase.call("im/poll", "", "{\"accid\":\"" + anchor[1]
                        + "\",\"since\":0}").getAsJsonArray("events")) {
                    JsonObject m = e.getAsJsonObject().getAsJsonObject("message");
                    // Events without a message object, and messages from other accounts, are
                    // skipped.
                    if (m != null && from.equals(m.get("fromAccount").getAsString())) {
                        // Messages with an attachment add its type and plain messages add their
                        // content, joined by spaces, for example "ChatRoomMemberIn 主播好
                        // ChatRoomMemberExit ".
                        seen.append(m.has("attachment") ? m.getAsJsonObject("attachment").get("type")
                                .getAsString() : m.get("content").getAsString()).append(' ');
                    }
                }
                // The wait ends once the exit appears, so the returned text holds everything that
                // arrived up to and including it.
                return seen.indexOf("ChatRoomMemberExit") >= 0;
            }
        });
        return seen.toString();
    }

    @Test
    public void watchLiveShowUntilTheAnchorStops() throws Exception {
        String[] anchor = user("主播甲");
        JsonObject show = liveInTheRoom(anchor);
        final PlayActivity play = watch(user("观众乙"), show);
        assertEquals("晚间秀", play.getTitle().toString());
        assertEquals(View.VISIBLE, play.findViewById(R.id.layout_header).getVisibility());
        assertEquals(View.VISIBLE, play.findViewById(R.id.fragment_chat_room_message).getVisibility());
        entered(play);
        // The room number label must read "房间号：" followed by the roomId from the publish body.
        assertEquals("房间号：" + show.get("roomId").getAsString(),
                ((TextView) play.findViewById(R.id.tv_room_number)).getText().toString());

        click(play, R.id.iv_avatar);
        // The anchor's card is the latest dialog; its name loads asynchronously, hence the wait
        // below.
        Dialog card = ShadowDialog.getLatestDialog();
        waitFor("the anchor's card", shows(card.getWindow().getDecorView(), "主播甲"));
        clickText(card.getWindow().getDecorView(), "关闭");

        final HorizontalListView strip = (HorizontalListView) play.findViewById(R.id.lv_visitor);
        waitFor("the anchor and the viewer on the strip", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return strip.getChildCount() == 2;
            }
        });
        // Position 1 is the viewer, so this card must show 观众乙.
        strip.performItemClick(null, 1, 0); // the creator first, then the guests
        card = ShadowDialog.getLatestDialog();
        waitFor("a visitor's card", shows(card.getWindow().getDecorView(), "观众乙"));
        clickText(card.getWindow().getDecorView(), "关闭");

        // The anchor stops the show through the server, not through the viewer's UI. The player
        // must notice this by itself, first showing a toast and then a dialog.
        call("live/stopPublish", anchor[0], "{\"publishId\":\"" + show.get("publishId").getAsString() + "\"}");
        waitFor("视频已结束", toast("视频已结束"));
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(find(end.getWindow().getDecorView(), "视频已结束，请观看其他视频") != null);
        clickText(end.getWindow().getDecorView(), "确定");
        // Confirming the end dialog must close the player.
        assertTrue(play.isFinishing());
    }

    @Test
    public void viewerAndAnchorChatInTheRoom() throws Exception {
        String[] anchor = user("主播甲"), viewer = user("观众乙");
        JsonObject show = liveInTheRoom(anchor);
        final PlayActivity play = watch(viewer, show);
        entered(play);

        // sent by the anchor's client: in the list with its sender and the sender's level
        call("im/chatroom/send", "", "{\"accid\":\"" + anchor[1] + "\",\"roomId\":\"" + show.get("roomId").getAsString()
                + "\",\"text\":\"欢迎光临\",\"remoteExtension\":{\"type\":-1,\"level\":\"3\"}}");
        View messages = play.findViewById(R.id.lv_chat_room_message);
        waitFor("the anchor's message", shows(messages, "欢迎光临"));
        // The text's parent view is taken as the row, so the sender's name and level must sit in
        // that same parent.
        View row = (View) find(messages, "欢迎光临").getParent();
        assertTrue(find(row, "主播甲") != null && find(row, "LV3") != null);

        click(play, R.id.iv_live_comment);
        assertEquals(View.VISIBLE, play.findViewById(R.id.textMessageLayout).getVisibility());
        EditText input = (EditText) play.findViewById(R.id.editTextMessage);
        input.setText("主播好");
        // Sending through the keyboard's send action must clear the input field.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("", input.getText().toString());
        waitFor("the viewer's own message", shows(messages, "主播好"));
        // The anchor's message shows LV3, so this LV1 must come from the viewer's own message.
        assertTrue(find(messages, "LV1") != null);

        // The exit button first asks "确认退出？", and only "是" closes the player.
        click(play, R.id.btn_exit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(find(confirm.getWindow().getDecorView(), "确认退出？") != null);
        clickText(confirm.getWindow().getDecorView(), "是");
        assertTrue(play.isFinishing());

        // what the anchor's client receives: the viewer coming in, the text, the viewer leaving
        final String events = anchorEvents(anchor, viewer[1]);
        // The pattern checks the order of entering, the text and leaving. On failure, the events
        // text is the assertion's message.
        assertTrue(events, events.matches(".*ChatRoomMemberIn.*主播好.*ChatRoomMemberExit.*"));
    }

    @Test
    public void followerGetsThePushAndItOpensTheShow() throws Exception {
        String[] anchor = user("主播甲"), fan = user("粉丝丁");
        // The fan follows before the show starts and logs in so the app is running for that
        // account when the push is sent.
        follow(fan, anchor);
        login(fan[2]);
        JsonObject show = liveInTheRoom(anchor);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        final ShadowNotificationManager notifications = shadowOf(manager);
        waitFor("the live push", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly one notification is expected; a second one would keep this wait unmet.
                return notifications.getAllNotifications().size() == 1;
            }
        });
        Notification n = notifications.getAllNotifications().get(0);
        assertEquals("主播甲正在直播", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("晚间秀", n.extras.getString(Notification.EXTRA_TEXT));
        // The notification's intent is read from its PendingIntent through the shadow, then used
        // below to start the player directly.
        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(show.get("publishId").getAsString(), intent.getStringExtra(PlayActivity.EXTRA_PUBLISH_ID));

        final PlayActivity play = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        // -1 as the default makes a missing video type fail the check.
        assertEquals(PlayActivity.VIDEO_TYPE_LIVE, intent.getIntExtra(PlayActivity.EXTRA_VIDEO_TYPE, -1));
        entered(play);
        assertEquals("房间号：" + show.get("roomId").getAsString(),
                ((TextView) play.findViewById(R.id.tv_room_number)).getText().toString());
    }
}
