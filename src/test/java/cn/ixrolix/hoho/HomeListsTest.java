/*
 * Robolectric tests that drive the home screen's hot list, new grid and followed list, the
 * recordings list and user search against the test server, and check that each view holds exactly
 * the ids the server returns for the same request. The expected ids come from server(), which asks
 * for a page of ten. The ids on screen come from rows(), and waitRows() polls until the two match
 * in order. Paging is checked in sequence: page one is matched first, then toEnd() scrolls to the
 * last row and the view must hold page one followed by page two. anchors() builds eleven live
 * shows once and keeps them in the static sAnchors for every test in the run. The failure test
 * clears sAnchors after it stops the server, so a later call rebuilds them. In the list views a
 * row's position is its server index plus one, while in the grid the two are equal.
 */
package cn.ixrolix.hoho;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.SearchView;

import cn.ixrolix.hoho.bean.entity.LiveVideo;
import cn.ixrolix.hoho.ui.BaseStreamActivity;
import cn.ixrolix.hoho.ui.MainActivity;
import cn.ixrolix.hoho.ui.home.HomeAttentionFragment;
import cn.ixrolix.hoho.ui.home.HomeHotFragment;
import cn.ixrolix.hoho.ui.home.HomeNewFragment;
import cn.ixrolix.hoho.ui.home.PlayActivity;
import cn.ixrolix.hoho.ui.home.PushManagementActivity;
import cn.ixrolix.hoho.ui.home.SearchActivity;
import cn.ixrolix.hoho.ui.home.VideoListActivity;
import cn.ixrolix.hoho.ui.user.UserCenterActivity;
import cn.ixrolix.hoho.widget.MediaController;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalnoto.trecore.bean.entity.TCUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeListsTest extends ServerTestCase {

    /**
     * Eleven {token, uuid, phone, nickname, publishId} arrays, filled by the first anchors() call
     * and reused after that; null means they must be built again on the current server.
     */
    private static List<String[]> sAnchors;

    /** Gives the user a photo named after its nickname; the user. */
    private static String[] withPhoto(String[] u) throws Exception {
        // The photo URL is server.baseUrl() + "img/" + nickname + ".png"; assertPlay() expects
        // this exact string as the anchor photo extra.
        call("user/addMessage", u[0], "{\"photo\":\"" + server.baseUrl() + "img/" + u[3] + ".png\"}");
        return u;
    }

    /** {token, uuid, phone, nickname, publishId} of eleven live anchors; the oldest has three viewers. */
    private static List<String[]> anchors() throws Exception {
        // Built only once, so every test after the first shares the same eleven shows and the same
        // viewer count.
        if (sAnchors == null) {
            sAnchors = new ArrayList<>();
            String room = null;
            for (int i = 0; i < 11; i++) {
                String[] a = withPhoto(user("主播" + newPhone()));
                JsonObject show = goLive(a, a[3] + "的秀");
                // The four user fields are copied and the show's publishId is added as index 4,
                // which the tests read as star[4] or anchor[4].
                sAnchors.add(new String[] { a[0], a[1], a[2], a[3], show.get("publishId").getAsString() });
                // Only the first anchor's roomId is kept, so room names the oldest show's room.
                room = room == null ? show.get("roomId").getAsString() : room;
            }
            // Anchors at indices 1, 2 and 3 enter that room, which gives the first show the three
            // viewers that the hot-list test expects to see as "3 人".
            for (int i = 1; i < 4; i++) {
                call("im/chatroom/enter", "", "{\"accid\":\"" + sAnchors.get(i)[1] + "\",\"roomId\":\"" + room + "\"}");
            }
        }
        return sAnchors;
    }

    /** The ids (key) of a page of the server's list, as the app asks for it. */
    private static List<String> server(String path, String token, String extra, int page, String list, String key) throws Exception {
        // The request body is "{" + extra + num + num_no, so a non-empty extra must end in a
        // comma: "\"type\":\"2\"," with page 2 sends {"type":"2","num":"2","num_no":"10"}, and an
        // empty extra sends only the paging fields.
        List<String> ids = new ArrayList<>();
        for (JsonElement e : call(path, token, "{" + extra + "\"num\":\"" + page + "\",\"num_no\":\"10\"}")
                .getAsJsonObject("body").getAsJsonArray(list)) {
            // Every entry in the named array must have the key; if one lacks it, get() returns
            // null and getAsString() throws.
            ids.add(e.getAsJsonObject().get(key).getAsString());
        }
        return ids;
    }

    /** The ids of the rows a list holds (publishId, videoId or uuid). */
    private static List<String> rows(AbsListView list, String key) {
        List<String> ids = new ArrayList<>();
        // Goes through every adapter position, including positions that hold neither a LiveVideo
        // nor a TCUser; those add nothing, so only real shows, recordings or users are compared.
        for (int i = 0; i < list.getCount(); i++) {
            Object o = list.getItemAtPosition(i);
            if (o instanceof LiveVideo) {
                // For a LiveVideo, the key "videoId" selects the video id and any other key
                // selects the publishId. A TCUser always gives its uuid, whatever the key.
                ids.add("videoId".equals(key) ? ((LiveVideo) o).getVideoId() : ((LiveVideo) o).getPublishId());
            } else if (o instanceof TCUser) {
                ids.add(((TCUser) o).getUuid());
            }
        }
        return ids;
    }

    private static void waitRows(AbsListView list, String key, List<String> ids) throws Exception {
        // The ids must match exactly and in the same order, and at least one child must be laid
        // out, so that row(), find() and tap() have views to work on once this returns.
        waitFor("rows " + ids, () -> rows(list, key).equals(ids) && list.getChildCount() > 0);
    }

    private static <T> List<T> plus(List<T> a, List<T> b) {
        // Builds a new list so that page1 stays unchanged for the index lookups done later.
        List<T> r = new ArrayList<>(a);
        r.addAll(b);
        return r;
    }

    /** Scrolls to the end of the list, which pulls up. */
    private static void toEnd(AbsListView list) {
        // getCount() - 1 is the last adapter position; on an empty list this is -1.
        list.setSelection(list.getCount() - 1);
    }

    /** Checks the PlayActivity intent against the show (or recording) the server holds. */
    private static void assertPlay(Intent play, String publishId, String url, int type, String title, String[] anchor) {
        assertEquals(publishId, play.getStringExtra(BaseStreamActivity.EXTRA_PUBLISH_ID));
        assertEquals(server.baseUrl() + url, play.getStringExtra(PlayActivity.EXTRA_URL));
        assertEquals(title, play.getStringExtra(PlayActivity.EXTRA_TITLE));
        // Every show and recording opened here is expected to carry orientation 1; only the video
        // type tells live playback from on-demand playback.
        assertEquals(1, play.getIntExtra(PlayActivity.EXTRA_ORIENTATION, -1));
        assertEquals(type, play.getIntExtra(PlayActivity.EXTRA_VIDEO_TYPE, -1));
        // The room id depends on the server, so the test only requires that one is present.
        assertNotNull(play.getStringExtra(BaseStreamActivity.EXTRA_ROOM_ID));
        assertEquals(anchor[1], play.getStringExtra(BaseStreamActivity.EXTRA_ANCHOR_UUID));
        assertEquals(server.baseUrl() + "img/" + anchor[3] + ".png", play.getStringExtra(BaseStreamActivity.EXTRA_ANCHOR_PHOTO));
    }

    private static View fragmentView(MainActivity main, Class<?> cls) {
        // Returns the view of the first added fragment of the given class, or null when none has
        // been added; the callers click the tab first so that the fragment exists.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void hotListPagesShowsViewerCountAndOpensShowAndAnchor() throws Exception {
        // Index 0 is the oldest show, the only one whose room has three viewers.
        String[] star = anchors().get(0);
        MainActivity main = login(user("观众" + newPhone()));
        AbsListView list = list(main.getWindow().getDecorView(), R.id.listview);
        // The hot list is type 2 and is fetched with an empty token, as for any visitor.
        List<String> page1 = server("live/liveStreamList", "", "\"type\":\"2\",", 1, "liveList", "publishId");
        waitRows(list, "publishId", page1);
        toEnd(list);
        List<String> all = plus(page1, server("live/liveStreamList", "", "\"type\":\"2\",", 2, "liveList", "publishId"));
        waitRows(list, "publishId", all);

        // The server index plus one gives the row position in this list view.
        int position = all.indexOf(star[4]) + 1;
        assertNotNull(find(row(list, position), star[3]));
        assertNotNull(find(row(list, position), "3 人"));
        tap(list, position);
        assertPlay(started(main, PlayActivity.class), star[4], "media/live/" + star[4], PlayActivity.VIDEO_TYPE_LIVE, star[3] + "的秀", star);
        // performClick() returns true only if the avatar has a click listener; that listener must
        // open the anchor's user center page.
        assertTrue(row(list, position).findViewById(R.id.iv_avatar).performClick());
        assertEquals(star[1], started(main, UserCenterActivity.class).getStringExtra(UserCenterActivity.EXTRA_UUID));
    }

    @Test
    public void newGridPagesShowsTheLevelAndOpensShow() throws Exception {
        // Makes sure at least eleven other shows are live, so the new grid has a second page to
        // load.
        anchors();
        String[] anchor = withPhoto(user("新主播" + newPhone()));
        // Only this anchor has sex set to "0"; the second show below belongs to a user with no sex
        // set, which is the case the reused cell must clear.
        call("user/addMessage", anchor[0], "{\"sex\":\"0\"}");
        String show = goLive(anchor, "刚开播").get("publishId").getAsString();
        String plain = goLive(user("无性别" + newPhone()), "另一场").get("publishId").getAsString();
        MainActivity main = login(user("观众" + newPhone()));
        click(main, R.id.tv_tab_new);
        AbsListView grid = list(fragmentView(main, HomeNewFragment.class), R.id.gridview);
        List<String> page1 = server("live/liveStreamList", "", "\"type\":\"1\",", 1, "liveList", "publishId");
        waitRows(grid, "publishId", page1);
        // The first laid-out cell must show the level text "LV1".
        assertNotNull(find(grid.getChildAt(0), "LV1"));
        toEnd(grid);
        waitRows(grid, "publishId", plus(page1, server("live/liveStreamList", "", "\"type\":\"1\",", 2, "liveList", "publishId")));

        // her cell reused for a show whose anchor set no sex: no sex icon is left in it
        View cell = grid.getAdapter().getView(page1.indexOf(show), null, grid);
        assertNotNull(((ImageView) cell.findViewById(R.id.iv_sex)).getDrawable());
        cell = grid.getAdapter().getView(page1.indexOf(plain), cell, grid);
        assertEquals(null, ((ImageView) cell.findViewById(R.id.iv_sex)).getDrawable());

        // In the grid the server index is the position, with no offset.
        tap(grid, page1.indexOf(show));
        assertPlay(started(main, PlayActivity.class), show, "media/live/" + show, PlayActivity.VIDEO_TYPE_LIVE, "刚开播", anchor);
    }

    @Test
    public void followedListShowsEmptyTextThenFollowedShowsAndOpensOne() throws Exception {
        String[] viewer = user("粉丝" + newPhone());
        // A new viewer follows no one yet, so the followed tab must show its empty text.
        MainActivity main = login(viewer);
        click(main, R.id.tv_tab_attention);
        View root = fragmentView(main, HomeAttentionFragment.class);
        waitFor("empty view", () -> find(root, "暂无关注直播内容") != null && find(root, "暂无关注直播内容").isShown());

        // Follows all eleven live anchors, plus one user who goes live for a short time and one
        // who never goes live.
        for (String[] a : anchors()) {
            follow(viewer, a);
        }
        String[] gone = user("已下播" + newPhone());
        follow(viewer, gone);
        follow(viewer, user("不在播" + newPhone()));
        // This show starts after the follow and after the empty view was shown, so the list only
        // has it once it is pulled down.
        String goneShow = goLive(gone, "短暂的秀").get("publishId").getAsString();
        PullToRefreshBase<?> ptr = (PullToRefreshBase<?>) root.findViewById(R.id.listview);
        AbsListView list = (AbsListView) ptr.getRefreshableView();
        // The tab does not reload by itself; pulling down makes it ask the server again with the
        // viewer's token.
        pullDown(ptr);
        List<String> page1 = server("get/myAttentionStreamList", viewer[0], "", 1, "liveList", "publishId");
        waitRows(list, "publishId", page1);
        toEnd(list);
        List<String> all = plus(page1, server("get/myAttentionStreamList", viewer[0], "", 2, "liveList", "publishId"));
        waitRows(list, "publishId", all);

        // a show that ended after the list came: its reason, no player
        call("live/stopPublish", gone[0], "{\"publishId\":\"" + goneShow + "\"}");
        tap(list, all.indexOf(goneShow) + 1);
        waitFor("直播已结束", () -> "直播已结束".equals(ShadowToast.getTextOfLatestToast()));
        // Goes through every activity that was started, so a PlayActivity opened at any point
        // fails the test.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertTrue(!PlayActivity.class.getName().equals(i.getComponent().getClassName()));
        }

        // Index 5 is any one of the followed anchors; its position again uses the list-view offset
        // of one.
        String[] anchor = anchors().get(5);
        int position = all.indexOf(anchor[4]) + 1;
        assertNotNull(find(row(list, position), anchor[3]));
        tap(list, position);
        assertPlay(started(main, PlayActivity.class), anchor[4], "media/live/" + anchor[4], PlayActivity.VIDEO_TYPE_LIVE, anchor[3] + "的秀", anchor);
    }

    @Test
    public void videoListShowsRecordingsPagesAndPlaysOne() throws Exception {
        String[] anchor = withPhoto(user("录像" + newPhone()));
        // Every recording below is cut from this one stream.
        String streamId = goLive(anchor, "录像秀").get("streamId").getAsString();
        // Eleven recordings, each started and then ended, are one more than a page of ten, so
        // scrolling to the end must bring a second page.
        for (int i = 0; i < 11; i++) {
            String id = call("live/getVodStartTime", anchor[0], "{\"streamId\":\"" + streamId + "\"}").getAsJsonObject("body").get("videoId").getAsString();
            call("live/getVodEndTime", anchor[0], "{\"videoId\":\"" + id + "\"}");
        }
        MainActivity main = login(user("观众" + newPhone()));
        click(main, R.id.tv_tab_user);
        click(main, R.id.btn_video_list);
        VideoListActivity videos = next(main, VideoListActivity.class);
        AbsListView list = list(videos.getWindow().getDecorView(), R.id.listview);
        // The first entry of page one is the recording the first row must show; its start time and
        // publishId are read from this reply.
        JsonObject newest = call("live/liveVideoList", "", "{\"num\":\"1\",\"num_no\":\"10\"}").getAsJsonObject("body")
                .getAsJsonArray("videoList").get(0).getAsJsonObject();
        List<String> page1 = server("live/liveVideoList", "", "", 1, "videoList", "videoId");
        waitRows(list, "videoId", page1);
        View first = row(list, 1);
        assertNotNull(find(first, "录像秀"));
        // The time is formatted with the default time zone and locale, in the same pattern the row
        // is expected to use.
        assertNotNull(find(first, new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new java.util.Date(newest.get("startRecordingTime").getAsLong()))));
        // The row must contain a text view that reads exactly "0".
        assertNotNull(find(first, "0"));
        toEnd(list);
        waitRows(list, "videoId", plus(page1, server("live/liveVideoList", "", "", 2, "videoList", "videoId")));

        tap(list, 1);
        PlayActivity play = next(videos, PlayActivity.class);
        // An on-demand URL is media/vod/ followed by the videoId of the first row, not by the
        // publishId.
        assertPlay(play.getIntent(), newest.get("publishId").getAsString(), "media/vod/" + page1.get(0), PlayActivity.VIDEO_TYPE_DEMAND, "录像秀", anchor);
        // played on demand: no header nor chat; the controller comes once the player is prepared
        assertEquals(View.GONE, play.findViewById(R.id.layout_header).getVisibility());
        assertEquals(View.GONE, play.findViewById(R.id.fragment_chat_room_message).getVisibility());
        // Waits until the loading text is hidden, which the controller needs before it appears.
        waitFor("prepared", () -> play.findViewById(R.id.tv_loading).getVisibility() == View.GONE);
        ViewGroup player = (ViewGroup) play.findViewById(R.id.videoview);
        MediaController controller = null;
        // If the player holds more than one MediaController, the last one found is checked.
        for (int i = 0; i < player.getChildCount(); i++) {
            if (player.getChildAt(i) instanceof MediaController) {
                controller = (MediaController) player.getChildAt(i);
            }
        }
        assertTrue(controller != null && controller.isEnabled() && !controller.isShowing());
        // A touch down at (10, 10) in the player must show the controller with its pause control.
        player.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(controller.isShowing() && find(controller, "暂停") != null);
    }

    @Test
    public void listsStopRefreshingWhenNothingOrAFailureAnswers() throws Exception {
        MainActivity main = login(user("观众" + newPhone()));
        // Built directly rather than opened from the main screen, so its first query runs with the
        // server still up.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchView query = (SearchView) search.findViewById(R.id.sv_searchview);
        // The query has a unique suffix, so the search finds no user and shows its empty view.
        query.setQuery("没有这个人" + newPhone(), true);
        waitFor("empty view", () -> find(search.getWindow().getDecorView(), "暂无数据") != null);
        // after a search a pull sends nothing
        assertRefreshEnds(search.findViewById(R.id.listview));
        // Both screens are set up before the server stops, so their first load runs against a live
        // server.
        VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        PushManagementActivity push = Robolectric.buildActivity(PushManagementActivity.class).setup().get();
        // server is set to null after stop, so the base class no longer points at a stopped
        // server.
        server.stop();
        server = null;
        sAnchors = null; // they were on the stopped server
        // The second search runs with no server, so it must end in the network-failure toast.
        query.setQuery("某人", true);
        waitFor("网络连接失败", toast("网络连接失败，请稍后再试"));
        assertRefreshEnds(search.findViewById(R.id.listview));
        assertRefreshEnds(videos.findViewById(R.id.listview));
        assertRefreshEnds(push.findViewById(R.id.lv_push_listView));
        // Each row holds the tab to click, the fragment class whose view holds the list, and that
        // list's id; the click comes first so that fragmentView() finds the fragment.
        Object[][] tabs = { { R.id.tv_tab_hot, HomeHotFragment.class, R.id.listview },
                { R.id.tv_tab_new, HomeNewFragment.class, R.id.gridview },
                { R.id.tv_tab_attention, HomeAttentionFragment.class, R.id.listview } };
        for (Object[] tab : tabs) {
            click(main, (Integer) tab[0]);
            assertRefreshEnds(fragmentView(main, (Class<?>) tab[1]).findViewById((Integer) tab[2]));
        }
    }

    @Test
    public void searchFindsUsersByNicknameOpensOneAndShowsEmptyView() throws Exception {
        // The newPhone() suffix makes the keyword unique, so only the two users made here can
        // match it.
        String kw = "搜" + newPhone();
        String[] a = user(kw + "甲"), b = user(kw + "乙");
        MainActivity main = login(user("观众" + newPhone()));
        click(main, R.id.tv_search);
        SearchActivity search = next(main, SearchActivity.class);
        AbsListView list = list(search.getWindow().getDecorView(), R.id.listview);
        ((SearchView) search.findViewById(R.id.sv_searchview)).setQuery("没有这个人" + kw, true);
        waitFor("empty view", () -> find(search.getWindow().getDecorView(), "暂无数据") != null
                && find(search.getWindow().getDecorView(), "暂无数据").isShown());

        ((SearchView) search.findViewById(R.id.sv_searchview)).setQuery(kw, true);
        // The two users must come back in the order they were made: a first, then b.
        waitRows(list, "uuid", java.util.Arrays.asList(a[1], b[1]));
        assertNotNull(find(row(list, 1), a[3]));
        assertNotNull(find(row(list, 2), b[3]));
        // In b's row the relation icon is hidden.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.iv_relation).getVisibility());
        tap(list, 2);
        assertEquals(b[1], started(search, UserCenterActivity.class).getStringExtra(UserCenterActivity.EXTRA_UUID));
    }
}
