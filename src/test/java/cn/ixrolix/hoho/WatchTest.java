package cn.ixrolix.hoho;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixrolix.hoho.bean.entity.LiveVideo;
import cn.ixrolix.hoho.nim.notification.MyNotification;
import cn.ixrolix.hoho.ui.MainActivity;
import cn.ixrolix.hoho.ui.home.HomeHotFragment;
import cn.ixrolix.hoho.ui.home.PlayActivity;
import cn.ixrolix.hoho.ui.home.VideoListActivity;
import cn.ixrolix.hoho.ui.user.UserLoginActivity;
import cn.ixrolix.hoho.widget.MediaController;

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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WatchTest extends ServerTestCase {

    /** A new user named nick, logged in on the server; its login body (tokenId, UUID). */
    private static JsonObject user(String phone, String nick) throws Exception {
        JsonObject u = registerUser(phone, "secret1");
        call("user/addMessage", u.get("tokenId").getAsString(), "{\"nickname\":\"" + nick + "\"}");
        return u;
    }

    /** The anchor goes live as ReleaseActivity does (stream, publish) and enters the room; the publish body. */
    private static JsonObject goLive(JsonObject anchor) throws Exception {
        String token = anchor.get("tokenId").getAsString();
        String stream = call("live/getStream", token, "{}").getAsJsonObject("body").get("id").getAsString();
        JsonObject show = call("live/startPublish", token, "{\"streamId\":\"" + stream
                + "\",\"streamTitle\":\"晚间秀\",\"streamOrientation\":\"1\"}").getAsJsonObject("body");
        im("chatroom/enter", anchor, show);
        return show;
    }

    private static JsonObject im(String action, JsonObject user, JsonObject show) throws Exception {
        return call("im/" + action, "", "{\"accid\":\"" + user.get("UUID").getAsString() + "\",\"roomId\":\""
                + show.get("roomId").getAsString() + "\"}");
    }

    /** Logs in the viewer and taps the show in the hot live list; the player screen. */
    private PlayActivity watch(String phone, final JsonObject show) throws Exception {
        MainActivity main = login(phone);
        HomeHotFragment hot = (HomeHotFragment) main.getSupportFragmentManager().getFragments().get(0);
        final ListView list = ((PullToRefreshListView) hot.getView().findViewById(R.id.listview)).getRefreshableView();
        final int[] row = {-1};
        waitFor("the show in the hot list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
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
        list.performItemClick(null, row[0], 0);
        return next(main, PlayActivity.class);
    }

    private static Callable<Boolean> shows(final View root, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(root, text) != null;
            }
        };
    }

    private static Callable<Boolean> text(final TextView view, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        };
    }

    /** The room messages from one account that reached the anchor's IM client, once its exit has come. */
    private static String anchorEvents(final JsonObject anchor, final String from) throws Exception {
        final StringBuilder seen = new StringBuilder();
        waitFor("member-out at the anchor", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                seen.setLength(0);
                for (JsonElement e : ServerTestCase.call("im/poll", "", "{\"accid\":\"" + anchor.get("UUID").getAsString()
                        + "\",\"since\":0}").getAsJsonArray("events")) {
                    JsonObject m = e.getAsJsonObject().getAsJsonObject("message");
                    if (m != null && from.equals(m.get("fromAccount").getAsString())) {
                        seen.append(m.has("attachment") ? m.getAsJsonObject("attachment").get("type")
                                .getAsString() : m.get("content").getAsString()).append(' ');
                    }
                }
                return seen.indexOf("ChatRoomMemberExit") >= 0;
            }
        });
        return seen.toString();
    }

    @Test
    public void watchLiveShowUntilTheAnchorStops() throws Exception {
        JsonObject anchor = user(newPhone(), "主播甲");
        JsonObject show = goLive(anchor);
        String phone = newPhone();
        user(phone, "观众乙");
        final PlayActivity play = watch(phone, show);
        assertEquals("晚间秀", play.getTitle().toString());
        assertEquals(View.VISIBLE, play.findViewById(R.id.layout_header).getVisibility());
        assertEquals(View.VISIBLE, play.findViewById(R.id.fragment_chat_room_message).getVisibility());
        waitFor("room entered", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return play.findViewById(R.id.tv_loading).getVisibility() == View.GONE
                        && "2".equals(((TextView) play.findViewById(R.id.tv_visitor_count)).getText().toString());
            }
        });
        assertEquals("房间号：" + show.get("roomId").getAsString(),
                ((TextView) play.findViewById(R.id.tv_room_number)).getText().toString());

        click(play, R.id.iv_avatar);
        Dialog card = ShadowDialog.getLatestDialog();
        waitFor("the anchor's card", shows(card.getWindow().getDecorView(), "主播甲"));
        clickText(card.getWindow().getDecorView(), "关闭");

        HorizontalListView strip = (HorizontalListView) play.findViewById(R.id.lv_visitor);
        strip.performItemClick(null, 1, 0); // the creator first, then the guests
        card = ShadowDialog.getLatestDialog();
        waitFor("a visitor's card", shows(card.getWindow().getDecorView(), "观众乙"));
        clickText(card.getWindow().getDecorView(), "关闭");

        call("live/stopPublish", anchor.get("tokenId").getAsString(),
                "{\"publishId\":\"" + show.get("publishId").getAsString() + "\"}");
        waitFor("视频已结束", toast("视频已结束"));
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(find(end.getWindow().getDecorView(), "视频已结束，请观看其他视频") != null);
        clickText(end.getWindow().getDecorView(), "确定");
        assertTrue(play.isFinishing());
    }

    @Test
    public void viewerAndAnchorChatInTheRoom() throws Exception {
        JsonObject anchor = user(newPhone(), "主播甲");
        JsonObject show = goLive(anchor);
        String phone = newPhone();
        JsonObject viewer = user(phone, "观众乙");
        final PlayActivity play = watch(phone, show);
        final TextView count = (TextView) play.findViewById(R.id.tv_visitor_count);
        waitFor("anchor and viewer in the strip", text(count, "2"));

        // another visitor comes and goes
        JsonObject other = user(newPhone(), "观众丙");
        im("chatroom/enter", other, show);
        waitFor("member-in", text(count, "3"));
        im("chatroom/exit", other, show);
        waitFor("member-out", text(count, "2"));

        call("im/chatroom/send", "", "{\"accid\":\"" + anchor.get("UUID").getAsString() + "\",\"roomId\":\""
                + show.get("roomId").getAsString() + "\",\"text\":\"欢迎光临\"}");
        View messages = play.findViewById(R.id.lv_chat_room_message);
        waitFor("the anchor's message", shows(messages, "欢迎光临"));

        click(play, R.id.iv_live_comment);
        assertEquals(View.VISIBLE, play.findViewById(R.id.textMessageLayout).getVisibility());
        EditText input = (EditText) play.findViewById(R.id.editTextMessage);
        input.setText("主播好");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("", input.getText().toString());
        waitFor("the viewer's own message", shows(messages, "主播好"));
        assertTrue(find(messages, "LV1") != null);

        click(play, R.id.btn_exit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(find(confirm.getWindow().getDecorView(), "确认退出？") != null);
        clickText(confirm.getWindow().getDecorView(), "是");
        assertTrue(play.isFinishing());

        // what the anchor's client receives: the viewer coming in, the text, the viewer leaving
        final String events = anchorEvents(anchor, viewer.get("UUID").getAsString());
        assertTrue(events, events.matches(".*ChatRoomMemberIn.*主播好.*ChatRoomMemberExit.*"));
    }

    @Test
    public void playRecordingWithItsController() throws Exception {
        JsonObject anchor = user(newPhone(), "主播甲");
        String token = anchor.get("tokenId").getAsString();
        JsonObject show = goLive(anchor);
        String stream = call("live/getStream", token, "{}").getAsJsonObject("body").get("id").getAsString();
        String video = call("live/getVodStartTime", token, "{\"streamId\":\"" + stream + "\"}")
                .getAsJsonObject("body").get("videoId").getAsString();
        Thread.sleep(1000);
        call("live/stopPublish", token, "{\"publishId\":\"" + show.get("publishId").getAsString() + "\"}");

        VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        final ListView list = ((PullToRefreshListView) videos.findViewById(R.id.listview)).getRefreshableView();
        waitFor("the recording in the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 1;
            }
        });
        assertEquals(video, ((LiveVideo) list.getAdapter().getItem(1)).getVideoId());
        list.performItemClick(null, 1, 0);
        final PlayActivity play = next(videos, PlayActivity.class);
        assertEquals(PlayActivity.VIDEO_TYPE_DEMAND, play.getIntent().getIntExtra(PlayActivity.EXTRA_VIDEO_TYPE, -1));
        assertEquals(View.GONE, play.findViewById(R.id.layout_header).getVisibility());
        assertEquals(View.GONE, play.findViewById(R.id.fragment_chat_room_message).getVisibility());
        final ViewGroup player = (ViewGroup) play.findViewById(R.id.videoview);
        waitFor("prepared", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return play.findViewById(R.id.tv_loading).getVisibility() == View.GONE;
            }
        });
        MediaController controller = null;
        for (int i = 0; i < player.getChildCount(); i++) {
            if (player.getChildAt(i) instanceof MediaController) {
                controller = (MediaController) player.getChildAt(i);
            }
        }
        assertTrue(controller != null && controller.isEnabled() && !controller.isShowing());
        player.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(controller.isShowing() && find(controller, "暂停") != null);
    }

    @Test
    public void followerGetsThePushAndItOpensTheShow() throws Exception {
        for (String f : new String[] {"myNotification", "mContext", "mNotificationManager", "mBuilder"}) {
            Field field = MyNotification.class.getDeclaredField(f);
            field.setAccessible(true);
            field.set(null, null);
        }
        JsonObject anchor = user(newPhone(), "主播甲");
        String phone = newPhone();
        JsonObject fan = user(phone, "粉丝丁");
        call("related/add", fan.get("tokenId").getAsString(), "{\"attention_uuid\":\""
                + anchor.get("UUID").getAsString() + "\",\"relatedFlag\":\"0\"}");
        login(phone);
        JsonObject show = goLive(anchor);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        final ShadowNotificationManager notifications = shadowOf(manager);
        waitFor("the live push", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return notifications.getAllNotifications().size() == 1;
            }
        });
        Notification n = notifications.getAllNotifications().get(0);
        assertEquals("主播甲正在直播", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("晚间秀", n.extras.getString(Notification.EXTRA_TEXT));
        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(show.get("publishId").getAsString(), intent.getStringExtra(PlayActivity.EXTRA_PUBLISH_ID));

        final PlayActivity play = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        assertEquals(PlayActivity.VIDEO_TYPE_LIVE, intent.getIntExtra(PlayActivity.EXTRA_VIDEO_TYPE, -1));
        waitFor("room entered", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return play.findViewById(R.id.tv_loading).getVisibility() == View.GONE;
            }
        });
        assertEquals("房间号：" + show.get("roomId").getAsString(),
                ((TextView) play.findViewById(R.id.tv_room_number)).getText().toString());
        waitFor("anchor and follower in the strip", text((TextView) play.findViewById(R.id.tv_visitor_count), "2"));
    }
}
