/*
 * Robolectric tests that drive the settings screens and their neighbours against the in-process
 * stub server from ServerTestCase. They cover per-anchor push switches, the about screen's version
 * check, feedback with an uploaded screenshot, third-party login buttons, the plain settings rows
 * and the debug screen. Each test builds a screen, taps its views and uses waitFor to run the main
 * looper until replies land. It then checks what the UI shows and, often by calling the server
 * directly with the logged-in token, what the server stored. The server is a shared static, so
 * state a test changes on it, such as the latest version, is set back before the test ends.
 */
package cn.ixrolix.hoho;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixrolix.hoho.nim.contact.activity.BlackListActivity;
import cn.ixrolix.hoho.ui.MainActivity;
import cn.ixrolix.hoho.ui.home.AboutUsActivity;
import cn.ixrolix.hoho.ui.home.FeedBackActivity;
import cn.ixrolix.hoho.ui.home.PushManagementActivity;
import cn.ixrolix.hoho.ui.user.UserLoginActivity;
import cn.ixrolix.hoho.ui.user.UserSettingActivity;

import com.google.gson.JsonObject;
import com.jalnoto.trecore.ui.test.DebugActivity;
import com.jalnoto.trecore.util.ImageChooseUtil;
import com.jalnoto.trecore.util.UserUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric supplies the Android framework, so screens, dialogs, toasts and notifications run on
 * the JVM and are read through their shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServerTestCase {

    /** Opens the settings screen and taps the row; returns the screen that the row opens. */
    private static <T extends Activity> T fromSettings(int row, Class<T> cls) throws Exception {
        UserSettingActivity setting = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        click(setting, row);
        // next skips any other activity the screen starts and fails after 10 s if none of this
        // class appears.
        return next(setting, cls);
    }

    /** The push switch on the row of `nick` (its content description: "on"/"off"). */
    private static View toggle(View list, String nick) {
        // find matches the nickname's whole text; the switch is looked up in that text view's
        // parent, so the row's layout must keep both under one parent.
        return ((View) find(list, nick).getParent()).findViewById(R.id.sb_push_toggle);
    }

    @Test
    public void pushSwitchOffStopsThatAnchorsLivePush() throws Exception {
        List<String> pushes = new ArrayList<>();
        // Registered before anyone goes live, so every custom notification the IM SDK delivers
        // during the test is recorded; true registers rather than unregisters.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(
                (Observer<CustomNotification>) n -> pushes.add(n.getContent()), true);
        // me follows both anchors, but only quiet's switch is turned off, so loud serves as the
        // control case.
        String[] me = user(null), quiet = user("安静主播"), loud = user("热闹主播");
        login(me);
        follow(me, quiet);
        follow(me, loud);
        PushManagementActivity push = fromSettings(R.id.layout_push, PushManagementActivity.class);
        View list = push.findViewById(R.id.lv_push_listView);
        waitFor("rows", shows(list, "安静主播"));
        assertEquals("on", toggle(list, "安静主播").getContentDescription());
        toggle(list, "安静主播").performClick();
        assertEquals("off", toggle(list, "安静主播").getContentDescription());
        // Polling the server's follow list proves the tap reached the server; only the switched
        // anchor can carry banLiveFlag "1".
        waitFor("the flag off", () -> call("user/getUserList", UserUtil.getToken(), "{\"findType\":\"2\"}")
                .toString().contains("\"banLiveFlag\":\"1\""));
        // a drag up at the end loads the next page and redraws the rows: the switch stays off
        drag(list, -300);
        // The first child of the pull-to-refresh view is its loading header, shown while the next
        // page loads and gone once it arrives.
        View header = ((ViewGroup) list).getChildAt(0);
        assertEquals(View.VISIBLE, header.getVisibility());
        waitFor("the next page", () -> header.getVisibility() == View.GONE);
        // Runs the pending redraw so toggle reads the rebuilt row, not the one drawn before the
        // page came in.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("off", toggle(list, "安静主播").getContentDescription());
        // the server keeps the flag: the list shows it off next time
        PushManagementActivity again = fromSettings(R.id.layout_push, PushManagementActivity.class);
        View list2 = again.findViewById(R.id.lv_push_listView);
        waitFor("rows", shows(list2, "安静主播"));
        assertEquals("off", toggle(list2, "安静主播").getContentDescription());
        assertEquals("on", toggle(list2, "热闹主播").getContentDescription());

        goLive(quiet, "安静的直播");
        goLive(loud, "热闹的直播");
        waitFor("the live push", () -> !pushes.isEmpty());
        // Both anchors went live, yet exactly one push arrived, and it names loud's stream.
        assertEquals(1, pushes.size());
        assertTrue(pushes.get(0).contains("热闹的直播"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The delivered push also posts exactly one system notification.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void aboutChecksTheVersionBothWays() throws Exception {
        // The same version the app shows, so the tip reports it is up to date.
        server.setLatestVersion("1.0.0", null);
        AboutUsActivity about = fromSettings(R.id.layout_about, AboutUsActivity.class);
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.tv_reversion)).getText().toString());
        waitFor("已是最新版本", shows(about.findViewById(R.id.tv_version_tip), "已是最新版本"));
        click(about, R.id.tv_version);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        // the row tapped while the version reply is still on its way (the queue sends nothing yet):
        // 确定 opens nothing
        requestQueue().stop();
        // With the queue stopped, the version reply never comes; the finally restarts it so later
        // requests in this and following tests are sent even when an assertion fails.
        try {
            AboutUsActivity early = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
            click(early, R.id.tv_version);
            clickText(dialog(), "确定");
            assertEquals(null, shadowOf(early).getNextStartedActivity());
        } finally {
            requestQueue().start();
        }

        // A newer version with a download address; only the started intent is checked, so the
        // address is never fetched.
        server.setLatestVersion("1.1.0", "http://example.invalid/hoho-1.1.0.apk");
        about = fromSettings(R.id.layout_about, AboutUsActivity.class);
        waitFor("发现新版本", shows(about.findViewById(R.id.tv_version_tip), "发现新版本"));
        click(about, R.id.tv_version_tip);
        assertTrue(find(dialog(), "有新的版本更新,是否更新?") != null);
        clickText(dialog(), "确定");
        Intent download = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://example.invalid/hoho-1.1.0.apk", download.getDataString());
        // Puts the shared server back to the version the other tests expect.
        server.setLatestVersion("1.0.0", null);
    }

    @Test
    public void feedbackWithOneScreenshotIsStoredWithItsUrl() throws Exception {
        login();
        FeedBackActivity feedback = fromSettings(R.id.layout_feedback, FeedBackActivity.class);
        type(feedback, R.id.et_details, "直播卡顿");
        type(feedback, R.id.et_contact, "13900000000");
        ViewGroup slots = (ViewGroup) feedback.findViewById(R.id.ll_feed_back_img_group);
        // The image group starts with one empty slot; each finished upload adds one more.
        assertEquals(1, slots.getChildCount());
        assertTrue(slots.getChildAt(0).performClick());
        clickText(dialog(), "从相册选择");
        // The album choice starts a pick for a result, which the test answers with a 400 by 300
        // PNG written to the cache.
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File shot = new File(feedback.getCacheDir(), "shot.png");
        FileOutputStream out = new FileOutputStream(shot);
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        waitFor("the uploaded screenshot", () -> slots.getChildCount() == 2);
        // A slot's tag holds the address of its uploaded picture.
        String first = (String) slots.getChildAt(0).getTag();
        // the same slot again, with another picture: it replaces the first
        assertTrue(slots.getChildAt(0).performClick());
        clickText(dialog(), "从相册选择");
        shadowOf(feedback).receiveResult(shadowOf(feedback).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(shot)));
        // Picking again on the first slot replaces its upload: the tag changes while the count
        // stays at 2.
        waitFor("the second upload", () -> !first.equals(slots.getChildAt(0).getTag()));
        assertEquals(2, slots.getChildCount());
        String url = (String) slots.getChildAt(0).getTag();
        click(feedback, R.id.btn_feed_back_commit);
        waitFor("感谢您的反馈", toast("感谢您的反馈"));
        assertTrue(feedback.isFinishing());
        StubServer.Feedback stored = server.feedbacks().get(server.feedbacks().size() - 1);
        // Joining the four fields with | lets one assertion show them all when any differs.
        assertEquals(UserUtil.getUUID() + "|直播卡顿|13900000000|" + url,
                stored.uuid + "|" + stored.msg + "|" + stored.phone + "|" + stored.photo);
        // The upload sends the compressed temporary image, so its bytes are compared with the
        // served file, not with the shot.
        assertServes(url, ImageChooseUtil.PATH_TEMP_IMAGE_COMPRESSED);
    }

    @Test
    public void qqLoginCreatesItsUserAndCancelledWeiboStays() throws Exception {
        // Built logged out, since the base class clears the stored login before each test.
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        click(login, R.id.iv_login_weibo);
        waitFor("授权取消", toast("授权取消"));
        click(login, R.id.iv_login_wechat);
        assertEquals("你还没有安装微信", ShadowToast.getTextOfLatestToast());
        // Neither the cancelled Weibo login nor the missing WeChat leaves the login screen or
        // starts another one.
        assertTrue(!login.isFinishing() && shadowOf(login).getNextStartedActivity() == null);

        click(login, R.id.iv_login_qq);
        next(login, MainActivity.class);
        // The server's record for the new token must carry the QQ nickname and the same UUID the
        // app stored.
        JsonObject me = call("user/getUserInfo", UserUtil.getToken(), "{}").getAsJsonObject("body");
        assertEquals("QQ测试用户", me.get("nickname").getAsString());
        assertEquals(UserUtil.getUUID(), me.get("uuid").getAsString());
    }

    @Test
    public void settingsRowsShowToastsAndTheBlacklist() throws Exception {
        UserSettingActivity setting = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        click(setting, R.id.layout_account);
        // The account and cache rows only show a toast with their title.
        assertEquals("账号与安全", ShadowToast.getTextOfLatestToast());
        click(setting, R.id.layout_cache);
        assertEquals("清理缓存", ShadowToast.getTextOfLatestToast());
        click(setting, R.id.layout_blacklist);
        BlackListActivity blacklist = next(setting, BlackListActivity.class);
        // A fresh start has nobody blacklisted, so the screen shows its empty text.
        assertTrue(find(blacklist.getWindow().getDecorView(), "黑名单为空") != null);
    }

    @Test
    public void debugButtonOfMeTabOpensDebugScreen() throws Exception {
        MainActivity main = login();
        // The debug button is on the Me tab, so that tab is opened first.
        click(main, R.id.tv_tab_user);
        click(main, R.id.btn_debug);
        DebugActivity debug = next(main, DebugActivity.class);
        String text = ((TextView) debug.findViewById(R.id.tc_tv_debug)).getText().toString();
        // The whole debug text is the failure message, so a mismatch shows what the screen did
        // report.
        assertTrue(text, text.contains("服务器：" + server.baseUrl()) && text.contains("登录：已登录")
                && text.contains("uuid：" + UserUtil.getUUID()));
    }
}
