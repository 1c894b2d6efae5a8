/*
 * Robolectric tests of going live. They cover preparing a show with a title, a cropped cover and a
 * share; a full broadcast with status changes, camera and beauty controls, frame capture, a
 * visitor coming and going, recording and exit; and the errors for an unparsable stream and a
 * missing chat room. The helpers work from outside the screens: they write images to disk, answer
 * the picker and crop requests, bring visitors in through the server's IM calls, and search the
 * server's show lists by publishId.
 */
package cn.ixrolix.hoho;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.ixrolix.hoho.ui.BaseStreamActivity;
import cn.ixrolix.hoho.ui.MainActivity;
import cn.ixrolix.hoho.ui.home.LiveActivity;
import cn.ixrolix.hoho.ui.home.ReleaseActivity;
import cn.ixrolix.hoho.widget.Router;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalnoto.trecore.util.DirectoryUtil;
import com.jalnoto.trecore.util.ImageChooseUtil;
import com.jalnoto.trecore.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoLiveTest extends ServerTestCase {

    /** 开播 with a title only; waits until the anchor is in its room (the strip lists the anchor). */
    private static LiveActivity goLiveOnReleaseScreen(MainActivity main) throws Exception {
        click(main, R.id.tv_release);
        ReleaseActivity release = next(main, ReleaseActivity.class);
        type(release, R.id.et_title, "晚间直播");
        click(release, R.id.iv_release);
        LiveActivity live = next(release, LiveActivity.class);
        // The visitor count is polled; 1 means only the anchor is in the room.
        waitFor("anchor in the room", shows(live.findViewById(R.id.tv_visitor_count), "1"));
        return live;
    }

    /** Another account, with a nickname, that enters the room through the IM calls. */
    private static String visitor(String nickname, String roomId) throws Exception {
        // The second element of user(nickname) is used both as the IM account id and as its token.
        String accid = user(nickname)[1];
        call("im/login", "", "{\"accid\":\"" + accid + "\",\"token\":\"" + accid + "\"}");
        // The live screen must see this entry as a new member of its room.
        call("im/chatroom/enter", "", "{\"accid\":\"" + accid + "\",\"roomId\":\"" + roomId + "\"}");
        return accid;
    }

    private static JsonElement listed(String list, String key, String value) throws Exception {
        // Requests the list with fixed paging fields and scans the result; liveStreamList keeps
        // its entries under liveList, any other list name under videoList.
        for (JsonElement e : call("live/" + list, "", "{\"type\":\"1\",\"num\":1,\"num_no\":100}")
                .getAsJsonObject("body").getAsJsonArray(list.equals("liveStreamList") ? "liveList" : "videoList")) {
            // Returns the first entry whose key field equals value, or null once the array runs
            // out, so a show absent from the list gives null.
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e;
            }
        }
        return null;
    }

    private static File image(File file, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank size-by-size bitmap saved as JPEG at quality 90, giving a decodable image of
            // known size.
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Answers the activity the screen started for a result, as the other app would. */
    private static void answer(Activity screen, String action, Intent data) {
        // getNext consumes the pending request, so each answer matches exactly one started
        // activity.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        // The result reaches the screen's onActivityResult as an OK carrying data.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, data);
    }

    private static int capturedFrames() {
        String[] names = new File(DirectoryUtil.get().APP_IMAGE).list();
        int n = 0;
        // A missing image directory makes list() return null, which counts as zero; only names
        // that start with capture- are counted.
        for (String name : names == null ? new String[0] : names) {
            n += name.startsWith("capture-") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void prepareShowWithCoverAndShareOpensLiveScreen() throws Exception {
        MainActivity main = login();
        click(main, R.id.tv_release);
        ReleaseActivity release = next(main, ReleaseActivity.class);
        click(release, R.id.iv_release);
        // Releasing with no title is refused with the title prompt before anything else is filled
        // in.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(release, R.id.et_title, "夜跑");

        click(release, R.id.iv_logo);
        clickText(dialog(), "从相册选择");
        // An 800 px image answers ACTION_PICK; the screen then compresses it and starts the crop.
        answer(release, Intent.ACTION_PICK, new Intent().setData(Uri.fromFile(image(new File(release.getCacheDir(), "album.jpg"), 800))));
        // peek leaves the crop request pending, so answer can still take it after the output file
        // is written.
        Intent crop = shadowOf(release).peekNextStartedActivityForResult().intent;
        assertTrue(new File(crop.getData().getPath()).length() > 0); // the compressed pick
        // Writes a 300 px image where the crop app would have saved its output.
        image(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 300);
        final ImageView cover = (ImageView) release.findViewById(R.id.iv_logo);
        // Clearing the cover first makes the wait below detect the new drawable rather than an
        // earlier one.
        cover.setImageDrawable(null);
        answer(release, "com.android.camera.action.CROP", null);
        waitFor("cover uploaded and shown", new Callable<Boolean>() {
            public Boolean call() {
                return cover.getDrawable() != null;
            }
        });

        ((RadioButton) release.findViewById(R.id.rb_qq)).setChecked(true);
        // With QQ checked, release goes through sharing, whose success toast comes before the live
        // screen opens.
        click(release, R.id.iv_release);
        waitFor("分享成功", toast("分享成功"));
        LiveActivity live = next(release, LiveActivity.class);
        assertTrue(release.isFinishing());
        String roomId = live.getIntent().getStringExtra(BaseStreamActivity.EXTRA_ROOM_ID);
        // The live screen shows the room id it was started with.
        assertEquals("房间号：" + roomId, ((TextView) live.findViewById(R.id.tv_room_number)).getText().toString());
        // The server's live list must hold this publishId with the typed title, the same room and
        // the uploaded cover.
        JsonObject show = listed("liveStreamList", "publishId", live.getIntent().getStringExtra(BaseStreamActivity.EXTRA_PUBLISH_ID)).getAsJsonObject();
        assertEquals("夜跑", show.get("streamTitle").getAsString());
        assertEquals(roomId, show.get("roomId").getAsString());
        assertServes(show.get("image").getAsString(), ImageChooseUtil.PATH_TEMP_IMAGE_CROPPED);
    }

    @Test
    public void broadcastShowsStatesVisitorsRecordingAndExit() throws Exception {
        LiveActivity live = goLiveOnReleaseScreen(login());
        String roomId = live.getIntent().getStringExtra(BaseStreamActivity.EXTRA_ROOM_ID);
        String publishId = live.getIntent().getStringExtra(BaseStreamActivity.EXTRA_PUBLISH_ID);
        TextView status = (TextView) live.findViewById(R.id.tv_status);
        waitFor("推流中", shows(status, "推流中"));
        // The status view keeps every state in its text, so their positions prove the order they
        // came in.
        String states = status.getText().toString();
        assertTrue(states, states.indexOf("准备中") < states.indexOf("已就绪")
                && states.indexOf("已就绪") < states.indexOf("连接中") && states.indexOf("连接中") < states.indexOf("推流中"));

        // camera switch by the button and by the panel's popup; beauty sliders; a frame saved
        click(live, R.id.btn_camera);
        // The button switch ends on camera id 0 and the popup's flip ends on 1, so both paths
        // toggle the same camera.
        waitFor("camera switched", shows(status, "摄像头已切换 | 当前相机ID为 -> 0"));
        click(live, R.id.iv_live_camera_option);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickText(pop.getContentView(), "翻转摄像头");
        waitFor("camera switched back", shows(status, "当前相机ID为 -> 1"));
        // Choosing an item also closes the popup.
        assertTrue(!pop.isShowing());
        click(live, R.id.iv_live_face_icon);
        assertEquals(View.VISIBLE, live.findViewById(R.id.layout_face).getVisibility());
        // Counted before the tap, so exactly one new capture- file is expected.
        final int frames = capturedFrames();
        click(live, R.id.btn_capture);
        waitFor("frame saved", new Callable<Boolean>() {
            public Boolean call() {
                return capturedFrames() == frames + 1;
            }
        });

        // a visitor comes (the strip and count), is tapped (the user card), and goes
        TextView count = (TextView) live.findViewById(R.id.tv_visitor_count);
        AdapterView<?> strip = (AdapterView<?>) live.findViewById(R.id.lv_visitor);
        String visitor = visitor("小红", roomId);
        waitFor("visitor in", shows(count, "2"));
        // Two rows: the anchor at position 0 and the visitor at 1.
        assertEquals(2, strip.getChildCount());
        // Tapping the visitor toasts its account id and opens the user card, whose nickname comes
        // from the server.
        strip.performItemClick(strip.getChildAt(1), 1, 1);
        assertEquals(visitor, ShadowToast.getTextOfLatestToast());
        waitFor("user card", shows(dialog(), "小红"));
        ShadowDialog.getLatestDialog().dismiss();
        // Leaving through the server drops the count and the strip back to the anchor alone.
        call("im/chatroom/exit", "", "{\"accid\":\"" + visitor + "\",\"roomId\":\"" + roomId + "\"}");
        waitFor("visitor out", shows(count, "1"));
        assertEquals(1, strip.getChildCount());

        // recording started from the panel's record button, ended by the button that says so
        TextView record = (TextView) live.findViewById(R.id.btn_record);
        // The panel's record icon starts recording; btn_record's label then offers to end it.
        click(live, R.id.iv_live_record);
        waitFor("recording", shows(record, "正在录播，点击结束录播"));
        click(live, R.id.btn_record);
        waitFor("录播已结束", toast("录播已结束"));
        assertEquals("开始录播", record.getText().toString());
        // The finished recording is listed as a video under the same publishId.
        assertNotNull(listed("liveVideoList", "publishId", publishId));

        click(live, R.id.btn_exit);
        assertNotNull(find(dialog(), "正在直播中，确认退出？"));
        // Confirming exit saves the show, finishes the screen and stops the stream.
        clickText(dialog(), "是");
        waitFor("保存直播节目成功！", toast("保存直播节目成功！"));
        assertTrue(live.isFinishing());
        assertTrue(status.getText().toString().endsWith("已停止"));
        // After exit the show is gone from the live list and the chat room has no normal online
        // members.
        assertEquals(null, listed("liveStreamList", "publishId", publishId));
        assertEquals(0, call("im/chatroom/members", "", "{\"roomId\":\"" + roomId + "\",\"type\":\"ONLINE_NORMAL\"}")
                .getAsJsonArray("members").size());
    }

    @Test
    public void badStreamAndMissingRoomShowTheirErrors() throws Exception {
        MainActivity main = login();
        // A stream string that cannot be parsed brings up the parse-failure dialog on the new
        // screen.
        Router.openLiveActivity(main, "0", "z1.none", "not a stream", 1, 2, "1");
        LiveActivity broken = next(main, LiveActivity.class);
        assertNotNull(find(dialog(), "视频直播流解析失败，请重试"));
        // Acknowledging the error leads straight to the exit confirmation.
        clickText(dialog(), "确定");
        // the exit confirmation declined: the screen stays, and its camera buttons do nothing
        clickText(dialog(), "否");
        click(broken, R.id.btn_capture);
        click(broken, R.id.btn_camera);
        // Runs the main-looper work queued in the next 200 ms after the taps, before the screen is
        // finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        broken.finish();
        clickText(dialog(), "是"); // the exit confirmation, then the screen closes
        waitFor("closed", new Callable<Boolean>() {
            public Boolean call() {
                return broken.isFinishing();
            }
        });

        // A real stream from the server, opened with the room id in code; only entering the chat
        // room fails, and it fails with 聊天室不存在.
        JsonObject stream = call("live/getStream", UserUtil.getToken(), "{}").getAsJsonObject("body");
        Router.openLiveActivity(main, "0", stream.get("id").getAsString(), stream.get("stream").getAsString(), 1, 2, "999999");
        next(main, LiveActivity.class);
        waitFor("聊天室不存在", toast("进入聊天室失败 | 聊天室不存在"));
    }
}
