/*
 * Robolectric tests of the people and profile screens against the test server. They cover
 * following from a user's page and from the fans and followings lists, a user's page tabs and
 * private chat, and what the me tab shows and which screens it opens. They also cover the
 * complete-profile and edit-profile flows, with avatar picking and cropping, hobby choice, date
 * and option dialogs and the nickname limit, as well as a user's own recordings, the grade, coin,
 * income and contribution screens, and lists ending their refresh when the server stops. Before
 * each test resetTapGuard() clears a static in ClickUtil. signIn() writes the new user's token and
 * uuid through UserUtil instead of going through a login screen. Most screens are built directly
 * with Robolectric, and results from other apps are sent back by hand through the activity shadow.
 */
package cn.ixrolix.hoho;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import cn.ixrolix.hoho.ui.MainActivity;
import cn.ixrolix.hoho.ui.home.PlayActivity;
import cn.ixrolix.hoho.ui.user.*;

import com.google.gson.JsonObject;
import com.jalnoto.trecore.bean.entity.TCUser;
import com.jalnoto.trecore.helper.GsonHelper;
import com.jalnoto.trecore.util.ClickUtil;
import com.jalnoto.trecore.util.UserUtil;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PeopleTest extends ServerTestCase {

    /** The double-tap guard keeps its last tap in a static; each test is a new start. */
    @Before
    public void resetTapGuard() throws Exception {
        // getDeclaredField with setAccessible reaches the field even if it is not public; the set
        // uses a null target because the field is static.
        Field f = ClickUtil.class.getDeclaredField("sLastClick");
        f.setAccessible(true);
        f.set(null, -1L);
    }

    /** A new user, logged in as UserLoginActivity leaves it. */
    private static String[] signIn(String nick) throws Exception {
        String[] u = user(nick);
        // The token and the uuid are both stored, so the screens below act as this user.
        UserUtil.doLogin(u[0]);
        UserUtil.setUUID(u[1]);
        return u;
    }

    private static String get(JsonObject o, String key) {
        // A missing body or key makes get() return null, so getAsString() throws and the test
        // fails.
        return o.getAsJsonObject("body").get(key).getAsString();
    }

    /** A finished recording of the user; returns its video id. */
    private static String record(String[] u, String title) throws Exception {
        // The stream JSON holds the id from getStream plus the title, and is sent both to
        // startPublish and to getVodStartTime.
        String stream = "{\"streamId\":\"" + get(call("live/getStream", u[0], "{}"), "id") + "\",\"streamTitle\":\"" + title + "\"}";
        String show = get(call("live/startPublish", u[0], stream), "publishId");
        String video = get(call("live/getVodStartTime", u[0], stream), "videoId");
        // Stopping the show after the recording started leaves one finished recording for this
        // user.
        call("live/stopPublish", u[0], "{\"publishId\":\"" + show + "\"}");
        return video;
    }

    private static JsonObject me(String[] u) throws Exception {
        return call("user/getUserInfo", u[0], "{}").getAsJsonObject("body");
    }

    /** A screen opened with the uuid extra (one key for both). */
    private static <T extends Activity> T open(Class<T> cls, String uuid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(AttentionActivity.EXTRA_UUID, uuid);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static int icon(View root, int id) {
        // Works only for a drawable created from a resource id; the tests compare that id with
        // R.drawable constants.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Picks an image from the album and crops it, answering as those apps would; the upload follows.
     * Answers the cropped file. */
    private static String chooseAvatar(Activity screen, int avatarId) throws Exception {
        File picked = new File(screen.getCacheDir(), "picked.jpg");
        // A real JPEG is written, so the app has a readable file to compress before it asks for a
        // crop.
        jpeg(picked.getPath());
        click(screen, avatarId);
        clickText(dialog(), "从相册选择");
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick request with a file Uri, as a gallery app would.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The crop request's data must point to a non-empty file, which the app writes from the
        // picked image.
        assertTrue(new File(crop.getData().getPath()).length() > 0); // the compressed pick
        // The app chooses the crop output path through the "output" extra; the test writes an
        // image there before sending the crop result.
        String cropped = ((Uri) crop.getParcelableExtra("output")).getPath();
        jpeg(cropped);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
        return cropped;
    }

    private static void jpeg(String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // A 40 by 40 bitmap compressed to JPEG at quality 90; try-with-resources closes the
            // stream, so the file is complete before it is read.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Runs the hobby screen as asked: taps the hobbies at the positions and submits. */
    private static HobbyActivity pickHobbies(Intent asked, int... positions) throws Exception {
        HobbyActivity hobby = Robolectric.buildActivity(HobbyActivity.class, asked).setup().get();
        AbsListView grid = list(hobby, R.id.gridview, 8);
        for (int p : positions) {
            // A null view is enough here; each click at a position toggles that hobby.
            grid.performItemClick(null, p, 0);
        }
        click(hobby, R.id.tv_submit);
        return hobby;
    }

    /** The hobby screen as the profile editor opens it (submitting the choice itself). */
    private static HobbyActivity hobbyScreen() {
        // MODE_SUBMIT makes the hobby screen save the choice itself, unlike MODE_SELECT, which the
        // complete-profile screen uses.
        return Robolectric.buildActivity(HobbyActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HobbyActivity.class).putExtra(HobbyActivity.EXTRA_MODE, HobbyActivity.MODE_SUBMIT)).setup().get();
    }

    /** The "me" tab (the fourth fragment) of the main screen. */
    private static View meTab(MainActivity main) {
        click(main, R.id.tv_tab_user);
        // Index 3 of the fragment list is the me tab's fragment; its view exists only after the
        // tab click above.
        return ((UserFragment) main.getSupportFragmentManager().getFragments().get(3)).getView();
    }

    @Test
    public void followFromUserPageThenFollowingsList() throws Exception {
        String[] me = signIn("甲"), other = user("乙");
        UserCenterActivity page = open(UserCenterActivity.class, other[1]);
        waitFor("profile", shows(page, R.id.tv_nickname, "乙"));
        // Before any follow, the button reads "关注" and the fan count reads "粉丝  0"; the two are
        // joined with a space to check both at once.
        assertEquals("关注 粉丝  0", text(page, R.id.tv_attention) + " " + text(page, R.id.tv_fans_number));
        click(page, R.id.tv_attention);
        waitFor("已关注", shows(page, R.id.tv_attention, "已关注"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        click(page, R.id.tv_attention);
        waitFor("unfollowed", shows(page, R.id.tv_attention, "关注"));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        // The third click leaves the user followed, which the new page below must read back from
        // the server.
        click(page, R.id.tv_attention);
        waitFor("followed again", shows(page, R.id.tv_attention, "已关注"));
        UserCenterActivity again = open(UserCenterActivity.class, other[1]);
        waitFor("one fan", shows(again, R.id.tv_fans_number, "粉丝  1"));
        assertEquals("已关注", text(again, R.id.tv_attention));

        // my followings now hold the user; the row's button unfollows
        AttentionActivity followings = open(AttentionActivity.class, me[1]);
        // The list call expects one row, and row positions start at 1.
        ListView list = list(followings, R.id.listview, 1);
        View row = row(list, 1);
        assertEquals("乙", text(row, R.id.tv_nickname));
        assertEquals(R.drawable.ic_attention_ok, icon(row, R.id.iv_relation));
        // The row's icon unfollows in place; it must turn into the add icon without the list being
        // reopened.
        row.findViewById(R.id.iv_relation).performClick();
        waitFor("取消关注成功", toast("取消关注成功"));
        assertEquals(R.drawable.ic_attention_add, icon(row(list, 1), R.id.iv_relation));
        // The server's attentionNum confirms the unfollow was saved, not only shown.
        assertEquals("0", me(me).get("attentionNum").getAsString());
    }

    @Test
    public void fansListFollowsBack() throws Exception {
        String[] me = signIn("丙"), fan = user("丁");
        // The fan follows me on the server before my page opens, so the count reads one on first
        // load.
        follow(fan, me);
        UserCenterActivity page = open(UserCenterActivity.class, me[1]);
        waitFor("one fan", shows(page, R.id.tv_fans_number, "粉丝  1"));
        click(page, R.id.tv_fans_number);
        FansActivity fans = next(page, FansActivity.class);
        assertEquals("粉丝", fans.getTitle().toString());
        ListView list = list(fans, R.id.listview, 1);
        View row = row(list, 1);
        assertEquals("丁", text(row, R.id.tv_nickname));
        assertEquals(R.drawable.ic_attention_add, icon(row, R.id.iv_relation));
        // Following back turns the add icon into the mutual icon.
        row.findViewById(R.id.iv_relation).performClick();
        waitFor("关注成功", toast("关注成功"));
        assertEquals(R.drawable.ic_attention_both, icon(row(list, 1), R.id.iv_relation));
        // the server's flags, as each viewer sees my followings
        AttentionActivity mine = open(AttentionActivity.class, me[1]);
        assertEquals(R.drawable.ic_attention_both, icon(row(list(mine, R.id.listview, 1), 1), R.id.iv_relation));
        // With a different user signed in, the same followings list must show that user's own
        // relation, here the add icon.
        signIn("戌");
        AttentionActivity seen = open(AttentionActivity.class, me[1]);
        assertEquals(R.drawable.ic_attention_add, icon(row(list(seen, R.id.listview, 1), 1), R.id.iv_relation));
    }

    @Test
    public void userPageTabsAndPrivateChat() throws Exception {
        signIn("戊");
        String[] other = user("己");
        // likeId "1,3" must show as the two hobby names on the home tab.
        call("user/updateUserInfo", other[0], "{\"accid\":\"" + other[1] + "\",\"age\":\"20\",\"constellation\":\"白羊座\","
                + "\"emotional\":\"单身\",\"likeId\":\"1,3\"}");
        String video = record(other, "回放一");
        UserCenterActivity page = open(UserCenterActivity.class, other[1]);
        waitFor("home tab", () -> "20 白羊座".equals(text(page, R.id.tv_age)));
        assertEquals("单身 旅游,电影", text(page, R.id.tv_emotion) + " " + text(page, R.id.tv_hobby));

        click(page, R.id.tv_tab_b);
        // The second tab lists the one recording made above.
        waitFor("videos", shows(page, R.id.tv_count, "1个精彩回放"));
        tap(list(page, R.id.listview, 1), 1);
        assertEquals(server.baseUrl() + "media/vod/" + video, started(page, PlayActivity.class).getStringExtra(PlayActivity.EXTRA_URL));
        click(page, R.id.tv_message);
        // The message button opens a private chat with the page owner's uuid.
        assertEquals(other[1], started(page, P2PMessageActivity.class).getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
    }

    @Test
    public void meTabShowsCachedUserThenServerOneAndOpensItsScreens() throws Exception {
        String[] me = signIn("庚");
        // The cached user is set before the main screen is built, so the tab can show it before
        // the server replies.
        TCUser cached = new TCUser();
        cached.setNickname("旧名");
        cached.setSex("0");
        UserUtil.setUserInfo(cached);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = meTab(main);
        waitFor("server user", shows(tab, R.id.tv_nickname, "庚"));
        // the server's user has no sex yet: the cached one's stays
        assertEquals(R.drawable.ic_gender_female, icon(tab, R.id.iv_sex));
        assertEquals("账号：" + me[1] + " 关注  0 LV1 这家伙很懒，什么都没留下~", text(tab, R.id.tv_account) + " "
                + text(tab, R.id.tv_attention_number) + " " + text(tab, R.id.tv_grade) + " " + text(tab, R.id.tv_signature));
        // no photo, sex, signature or hobbies yet: the complete-profile screen follows
        started(main, UserCompleteActivity.class);

        // ids and screens are parallel arrays of fifteen entries; for example, index 0 clicks
        // layout_video_num and expects UserVideoListActivity.
        int[] ids = { R.id.layout_video_num, R.id.layout_grade_no, R.id.layout_income, R.id.layout_money,
                R.id.layout_contribution, R.id.layout_setting, R.id.btn_user_video_list, R.id.tv_attention_number,
                R.id.tv_fans_number, R.id.btn_video_list, R.id.btn_im_test, R.id.btn_im_message_test, R.id.btn_debug,
                R.id.tc_layout_left, R.id.tc_layout_right };
        String[] screens = ("UserVideoList Grade UserIncome UserMoney Contribution UserSetting UserVideoList Attention Fans "
                + "VideoList ChatRoomTest MessageMain Debug UserInfo MessageMain").split(" ");
        for (int i = 0; i < ids.length; i++) {
            View v = tab.findViewById(ids[i]);
            assertTrue((i > 12 ? ((ViewGroup) v).getChildAt(0) : v).performClick()); // the toolbar's two menus
            String cls = shadowOf(main).getNextStartedActivity().getComponent().getClassName();
            // The class name must end with "." + name + "Activity", which keeps a name such as
            // UserVideoList from matching VideoList.
            assertTrue(cls, cls.endsWith("." + screens[i] + "Activity"));
        }
    }

    @Test
    public void profileIsAskedForUntilNicknameIsSet() throws Exception {
        // A null nickname leaves the server's default in place, which counts as not set.
        String[] me = signIn(null);
        call("user/addMessage", me[0], "{\"photo\":\"" + server.baseUrl() + "oss/b/p.jpg\",\"sex\":\"1\","
                + "\"personalSignature\":\"嗨\",\"likeId\":\"2\"}");
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = started.get();
        // all but the nickname, which is still the server's default
        View tab = meTab(main);
        waitFor("server user", shows(tab, R.id.tv_signature, "嗨"));
        // a second reply within the 800 ms before the screen opens: it still opens once
        call("user/addMessage", me[0], "{\"personalSignature\":\"嗨嗨\"}");
        // Pausing and resuming makes the tab ask the server again, so a second reply arrives.
        started.pause().resume();
        for (long end = System.currentTimeMillis() + 10000; !"嗨嗨".equals(text(tab, R.id.tv_signature))
                && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle(); // the app's clock stands still
        }
        // Moves the main looper clock on by one second, past the 800 ms delay, so any scheduled
        // opening has happened before the intents are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int opened = 0;
        // Counts every started intent for the complete-profile screen; two replies must still give
        // exactly one.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            opened += UserCompleteActivity.class.getName().equals(i.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, opened);

        call("user/addMessage", me[0], "{\"nickname\":\"寅\"}");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("server user", shows(meTab(again), R.id.tv_nickname, "寅"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Once the nickname is set, nothing is started after the delay.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void completeProfileChecksEachFieldThenSaves() throws Exception {
        String[] me = signIn(null);
        UserCompleteActivity complete = Robolectric.buildActivity(UserCompleteActivity.class).setup().get();
        // The checks run in a fixed order: avatar, nickname, sex, signature; each submit stops at
        // the first field that is missing.
        click(complete, R.id.tv_submit);
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
        String cropped = chooseAvatar(complete, R.id.iv_avatar);
        // the upload shows nothing while it runs; the next check answers once it has ended
        waitFor("请输入昵称", () -> {
            click(complete, R.id.tv_submit);
            return "请输入昵称".equals(ShadowToast.getTextOfLatestToast());
        });
        type(complete, R.id.et_nickname, "辛");
        click(complete, R.id.tv_submit);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        // Choosing the female button is saved as sex "0", which is what the server reply below
        // holds.
        complete.findViewById(R.id.rb_female).performClick();
        click(complete, R.id.tv_submit);
        assertEquals("请输入签名", ShadowToast.getTextOfLatestToast());
        type(complete, R.id.et_signature, "你好");

        click(complete, R.id.tv_hobby);
        ShadowActivity.IntentForResult asked = shadowOf(complete).getNextStartedActivityForResult();
        // The complete-profile screen asks for the hobby screen in select mode and waits for its
        // result.
        assertEquals(HobbyActivity.MODE_SELECT, asked.intent.getIntExtra(HobbyActivity.EXTRA_MODE, -1));
        HobbyActivity hobby = pickHobbies(asked.intent, 1, 4);
        assertTrue(hobby.isFinishing());
        // The hobby screen's result code and intent are passed back by hand, since no real
        // activity stack does it.
        shadowOf(complete).receiveResult(asked.intent, shadowOf(hobby).getResultCode(), shadowOf(hobby).getResultIntent());
        // Positions 1 and 4 give two chosen hobbies, which the server later holds as "音乐,运动".
        assertEquals(2, ((AbsListView) complete.findViewById(R.id.gridview)).getAdapter().getCount());

        click(complete, R.id.tv_submit);
        waitFor("提交成功", toast("提交成功"));
        assertTrue(complete.isFinishing());
        JsonObject user = me(me);
        assertEquals("辛 0 你好 音乐,运动", user.get("nickname").getAsString() + " " + user.get("sex").getAsString() + " "
                + user.get("personalSignature").getAsString() + " " + user.get("like").getAsString());
        assertServes(user.get("photo").getAsString(), cropped);
    }

    @Test
    public void editProfileThenMeTabShowsIt() throws Exception {
        String[] me = signIn("壬");
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = started.get();
        View tab = meTab(main);
        waitFor("server user", shows(tab, R.id.tv_nickname, "壬"));
        // The first child of the toolbar's left layout opens the profile editor.
        assertTrue(((ViewGroup) tab.findViewById(R.id.tc_layout_left)).getChildAt(0).performClick());
        UserInfoActivity info = next(main, UserInfoActivity.class);
        String cropped = chooseAvatar(info, R.id.layout_avatar);
        waitFor("avatar saved", toast("头像修改成功"));

        click(info, R.id.layout_nickname);
        EditNicknameActivity nick = next(info, EditNicknameActivity.class);
        type(nick, R.id.et_nickname, "癸");
        clickText(nick.getWindow().getDecorView(), "保存");
        waitFor("nickname saved", toast("修改成功"));
        assertTrue(nick.isFinishing());
        click(info, R.id.layout_signature);
        EditSignatureActivity sign = next(info, EditSignatureActivity.class);
        type(sign, R.id.et_signature, "天天开心");
        clickText(sign.getWindow().getDecorView(), "保存");
        waitFor("signature saved", sign::isFinishing);
        click(info, R.id.layout_hobby);
        // Positions 0 and 2 give the hobbies the me tab later shows as "旅游,电影".
        HobbyActivity hobby = pickHobbies(shadowOf(info).getNextStartedActivityForResult().intent, 0, 2);
        waitFor("hobbies saved", hobby::isFinishing);

        click(info, R.id.layout_age);
        ((DatePicker) ((ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1))
                .updateDate(2000, 0, 1);
        clickText(dialog(), "确定");
        waitFor("birthday saved", toast("年龄和星座修改成功"));
        // With a birthday on January 1, the age is this year minus 2000 on any day of the year.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 2000;
        assertEquals(age + " 摩羯座", text(info, R.id.tv_age));
        click(info, R.id.layout_sex);
        clickText(dialog(), "女");
        waitFor("sex saved", toast("性别修改成功"));
        click(info, R.id.layout_emotion);
        clickText(dialog(), "已婚");
        waitFor("emotion saved", toast("情感状态修改成功"));

        // back on the "me" tab
        started.pause().resume();
        assertEquals("癸 天天开心", text(tab, R.id.tv_nickname) + " " + text(tab, R.id.tv_signature));
        assertEquals(R.drawable.ic_gender_female, icon(tab, R.id.iv_sex));
        assertTrue(text(tab, R.id.tv_show).contains("like -> 旅游,电影"));
        JsonObject user = me(me);
        assertEquals("2000-01-01 " + age + " 摩羯座 已婚", user.get("birthdate").getAsString() + " "
                + user.get("age").getAsString() + " " + user.get("constellation").getAsString() + " "
                + user.get("emotional").getAsString());
        assertServes(user.get("photo").getAsString(), cropped);
    }

    @Test
    public void savedNicknameAndSignatureLongerThanTheLimitOpenForEditing() throws Exception {
        // The nickname is 10 characters and the signature 31, both longer than the limits that
        // apply while typing.
        String nickname = "一二三四五六七八九十", signature = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一";
        UserUtil.setUserInfo(GsonHelper.get().fromJson("{\"nickname\":\"" + nickname + "\",\"personalSignature\":\""
                + signature + "\"}", TCUser.class));
        EditNicknameActivity nick = Robolectric.buildActivity(EditNicknameActivity.class).setup().get();
        assertEquals(nickname, ((EditText) nick.findViewById(R.id.et_nickname)).getText().toString());
        EditSignatureActivity sign = Robolectric.buildActivity(EditSignatureActivity.class).setup().get();
        assertEquals(signature, ((EditText) sign.findViewById(R.id.et_signature)).getText().toString());
    }

    @Test
    public void hobbyUncheckedStaysUncheckedAfterLoadingMore() throws Exception {
        UserUtil.setUserInfo(GsonHelper.get().fromJson("{\"like\":\"旅游,电影\"}", TCUser.class));
        HobbyActivity hobby = hobbyScreen();
        AbsListView grid = list(hobby, R.id.gridview, 8);
        // Position 0 starts selected from the cached likes and this click turns it off.
        grid.performItemClick(null, 0, 0); // 旅游 off
        View ptr = hobby.findViewById(R.id.gridview);
        // Dragging up by 300 pixels pulls the grid to load its next page.
        drag(ptr, -300);
        assertTrue(find(ptr, "正在刷新…").isShown());
        waitFor("the next page", () -> !find(ptr, "正在刷新…").isShown());
        // After the next page loads, position 0 must stay off while position 2, still liked, stays
        // selected.
        assertFalse(row(grid, 0).findViewById(R.id.tv_like).isSelected());
        assertTrue(row(grid, 2).findViewById(R.id.tv_like).isSelected());
    }

    @Test
    public void listsStopRefreshingWhenTheServerFails() throws Exception {
        String[] me = signIn("亥");
        // A recording gives the user page's second tab a list to refresh.
        record(me, "回放");
        AttentionActivity followings = open(AttentionActivity.class, me[1]);
        UserCenterActivity page = open(UserCenterActivity.class, me[1]);
        click(page, R.id.tv_tab_b);
        waitFor("videos", shows(page, R.id.tv_count, "1个精彩回放"));
        HobbyActivity hobby = hobbyScreen();
        // Waits for the hobby grid to load before the server stops.
        list(hobby, R.id.gridview, 8);
        server.stop();
        server = null;
        for (Activity screen : new Activity[] { followings, page, hobby }) {
            // The hobby screen's list is its grid; the other two use listview.
            assertRefreshEnds(screen.findViewById(screen == hobby ? R.id.gridview : R.id.listview));
        }
    }

    @Test
    public void meTabWithItsViewMadeAgainShowsTheUser() throws Exception {
        signIn("卯");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        meTab(main);
        UserFragment me = (UserFragment) main.getSupportFragmentManager().getFragments().get(3);
        // Detaching and attaching with commitNow rebuilds the fragment's view at once, and the new
        // view must be filled again.
        main.getSupportFragmentManager().beginTransaction().detach(me).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(me).commitNow();
        waitFor("server user", shows(me.getView(), R.id.tv_nickname, "卯"));
    }

    @Test
    public void nicknameOfNineIsCutToEightAndEmptyIsRefused() throws Exception {
        signIn(null);
        EditNicknameActivity nick = Robolectric.buildActivity(EditNicknameActivity.class).setup().get();
        EditText field = (EditText) nick.findViewById(R.id.et_nickname);
        for (char c : "一二三四五六七八九".toCharArray()) {
            // Each character is inserted at the cursor, as typing would; the ninth one is refused.
            field.getText().insert(field.getSelectionStart(), String.valueOf(c));
        }
        assertEquals("最多8个字", ShadowToast.getTextOfLatestToast());
        // Text and hint are joined so both are checked: eight characters are kept and the hint
        // reads 0.
        assertEquals("一二三四五六七八 0", field.getText() + " " + text(nick, R.id.tv_hint));
        field.setText("");
        clickText(nick.getWindow().getDecorView(), "保存");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // An empty nickname is refused and the screen stays open.
        assertFalse(nick.isFinishing());
    }

    @Test
    public void myVideosListOwnRecordingsAndPlay() throws Exception {
        String[] me = signIn("子");
        // Another user's recording exists too, yet the list must hold only this user's own one
        // row.
        record(user("丑"), "别人的");
        String video = record(me, "我的一场");
        UserVideoListActivity mine = Robolectric.buildActivity(UserVideoListActivity.class).setup().get();
        assertEquals("我的回放", mine.getTitle().toString());
        ListView list = list(mine, R.id.listview, 1);
        assertNotNull(find(row(list, 1), "我的一场"));
        tap(list, 1);
        assertEquals(server.baseUrl() + "media/vod/" + video, started(mine, PlayActivity.class).getStringExtra(PlayActivity.EXTRA_URL));
    }

    @Test
    public void gradeCoinsIncomeAndContributionScreens() throws Exception {
        // Grade 2 with 150 points; the screen shows the current and next levels and 150 of 400.
        UserUtil.setUserInfo(GsonHelper.get().fromJson("{\"gradeNo\":\"2\",\"integral\":\"150\"}", TCUser.class));
        GradeActivity grade = Robolectric.buildActivity(GradeActivity.class).setup().get();
        assertEquals("2 LV2 LV3 150 /400", text(grade, R.id.tv_grade) + " " + text(grade, R.id.tv_grade_a) + " "
                + text(grade, R.id.tv_grade_b) + " " + text(grade, R.id.tv_grade_c) + " " + text(grade, R.id.tv_grade_d));
        // 150 of 400 is 37.5 percent, and the bar's progress is 37.
        assertEquals(37, ((ProgressBar) grade.findViewById(R.id.pb_grade)).getProgress());
        click(Robolectric.buildActivity(UserMoneyActivity.class).setup().get(), R.id.layout_pay_2);
        assertEquals("调用第三方支付，充值30元", ShadowToast.getTextOfLatestToast());
        assertNotNull(find(Robolectric.buildActivity(UserIncomeActivity.class).setup().get().getWindow().getDecorView(), "暂无收益"));
        ContributionActivity contribution = Robolectric.buildActivity(ContributionActivity.class).setup().get();
        ListView list = list(contribution, R.id.listview, 8);
        // The joined text requires the total to read -1 and row 4 to show index 4.
        assertEquals("-1 4", text(contribution, R.id.tv_contribution) + " " + text(row(list, 4), R.id.tv_index));
        tap(list, 2);
        // Tapping position 2 shows that row's nickname as a toast.
        assertEquals("昵称2", ShadowToast.getTextOfLatestToast());
    }
}
