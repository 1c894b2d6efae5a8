/*
 * Static helpers that build the Intent for each screen of the app, put in its extras and start it.
 * Most go through open, which adds the new-task flag when the context is not an Activity. The
 * kicked-out login and the hobby screen start their Intents themselves, the first to clear the
 * task stack and the second to get a result back.
 */
package cn.ixrolix.hoho.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.ixrolix.hoho.nim.main.activity.MessageMainActivity;
import cn.ixrolix.hoho.ui.BaseStreamActivity;
import cn.ixrolix.hoho.ui.MainActivity;
import cn.ixrolix.hoho.ui.home.AboutUsActivity;
import cn.ixrolix.hoho.ui.home.ChatRoomTestActivity;
import cn.ixrolix.hoho.ui.home.FeedBackActivity;
import cn.ixrolix.hoho.ui.home.LiveActivity;
import cn.ixrolix.hoho.ui.home.PlayActivity;
import cn.ixrolix.hoho.ui.home.PushManagementActivity;
import cn.ixrolix.hoho.ui.home.ReleaseActivity;
import cn.ixrolix.hoho.ui.home.SearchActivity;
import cn.ixrolix.hoho.ui.home.VideoListActivity;
import cn.ixrolix.hoho.ui.user.AttentionActivity;
import cn.ixrolix.hoho.ui.user.ContributionActivity;
import cn.ixrolix.hoho.ui.user.EditNicknameActivity;
import cn.ixrolix.hoho.ui.user.EditSignatureActivity;
import cn.ixrolix.hoho.ui.user.FansActivity;
import cn.ixrolix.hoho.ui.user.HobbyActivity;
import cn.ixrolix.hoho.ui.user.UserCenterActivity;
import cn.ixrolix.hoho.ui.user.UserCompleteActivity;
import cn.ixrolix.hoho.ui.user.UserFindPwdActivity;
import cn.ixrolix.hoho.ui.user.UserIncomeActivity;
import cn.ixrolix.hoho.ui.user.UserInfoActivity;
import cn.ixrolix.hoho.ui.user.UserLoginActivity;
import cn.ixrolix.hoho.ui.user.UserMoneyActivity;
import cn.ixrolix.hoho.ui.user.UserRegisterActivity;
import cn.ixrolix.hoho.ui.user.UserSettingActivity;
import cn.ixrolix.hoho.ui.user.UserVideoListActivity;

/**
 * 界面跳转
 */
public class Router {

    /**
     * Plain open with no extras or flags beyond those open adds.
     */
    public static void openMainActivity(Context context) {
        open(context, new Intent(context, MainActivity.class));
    }

    /**
     * Login without the kicked-out extra and without clearing earlier screens.
     */
    public static void openUserLoginActivity(Context context) {
        open(context, new Intent(context, UserLoginActivity.class));
    }

    /**
     * 打开登录界面；kickOut为true时提示帐号被踢下线，并清空之前的界面
     */
    public static void openUserLoginActivity(Context context, boolean kickOut) {
        // Starts the activity directly instead of using open, because the flags below are always
        // needed here.
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.putExtra(UserLoginActivity.EXTRA_KICK_OUT, kickOut);
        // NEW_TASK together with CLEAR_TASK removes every earlier screen from the task, so back
        // from login does not return to the logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void openUserRegisterActivity(Context context) {
        open(context, new Intent(context, UserRegisterActivity.class));
    }

    public static void openUserFindPwdActivity(Context context) {
        open(context, new Intent(context, UserFindPwdActivity.class));
    }

    public static void openSearchActivity(Context context) {
        open(context, new Intent(context, SearchActivity.class));
    }

    public static void openReleaseActivity(Context context) {
        open(context, new Intent(context, ReleaseActivity.class));
    }

    /**
     * Opens the shared video list; UserVideoListActivity is the variant for the user's own videos.
     */
    public static void openVideoListActivity(Context context) {
        open(context, new Intent(context, VideoListActivity.class));
    }

    /**
     * 播放直播（videoType 0）或点播（videoType 1）
     */
    public static void openPlayActivity(Context context, String publishId, String url, String title,
            int orientation, int videoType, String roomId, String anchorUuid, String anchorPhoto) {
        // Extras shared with live streaming use keys from BaseStreamActivity; the playback-only
        // ones use PlayActivity's keys.
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra(BaseStreamActivity.EXTRA_PUBLISH_ID, publishId);
        intent.putExtra(PlayActivity.EXTRA_URL, url);
        intent.putExtra(PlayActivity.EXTRA_TITLE, title);
        intent.putExtra(PlayActivity.EXTRA_ORIENTATION, orientation);
        intent.putExtra(PlayActivity.EXTRA_VIDEO_TYPE, videoType);
        intent.putExtra(BaseStreamActivity.EXTRA_ROOM_ID, roomId);
        intent.putExtra(BaseStreamActivity.EXTRA_ANCHOR_UUID, anchorUuid);
        intent.putExtra(BaseStreamActivity.EXTRA_ANCHOR_PHOTO, anchorPhoto);
        open(context, intent);
    }

    /**
     * 开始直播
     */
    public static void openLiveActivity(Context context, String publishId, String streamId, String stream,
            int orientation, int quality, String roomId) {
        // The publish and room ids use the same BaseStreamActivity keys as openPlayActivity.
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra(BaseStreamActivity.EXTRA_PUBLISH_ID, publishId);
        intent.putExtra(LiveActivity.EXTRA_STREAM_ID, streamId);
        intent.putExtra(LiveActivity.EXTRA_STREAM, stream);
        intent.putExtra(LiveActivity.EXTRA_ORIENTATION, orientation);
        intent.putExtra(LiveActivity.EXTRA_QUALITY, quality);
        intent.putExtra(BaseStreamActivity.EXTRA_ROOM_ID, roomId);
        open(context, intent);
    }

    /**
     * The uuid decides whose page opens; it is passed through as given, null included.
     */
    public static void openUserCenterActivity(Context context, String uuid) {
        open(context, new Intent(context, UserCenterActivity.class).putExtra(UserCenterActivity.EXTRA_UUID, uuid));
    }

    public static void openAttentionActivity(Context context, String uuid) {
        open(context, new Intent(context, AttentionActivity.class).putExtra(AttentionActivity.EXTRA_UUID, uuid));
    }

    public static void openFansActivity(Context context, String uuid) {
        // FansActivity extends AttentionActivity, so it reads the uuid under the parent's key.
        open(context, new Intent(context, FansActivity.class).putExtra(AttentionActivity.EXTRA_UUID, uuid));
    }

    public static void openUserVideoListActivity(Context context) {
        open(context, new Intent(context, UserVideoListActivity.class));
    }

    /**
     * Opens the same screen as openMessageMainActivity.
     */
    public static void openSessionListActivity(Context context) {
        open(context, new Intent(context, MessageMainActivity.class));
    }

    public static void openMessageMainActivity(Context context) {
        open(context, new Intent(context, MessageMainActivity.class));
    }

    /**
     * Opens ChatRoomTestActivity, whatever the method name says.
     */
    public static void openChatRoomListActivity(Context context) {
        open(context, new Intent(context, ChatRoomTestActivity.class));
    }

    public static void openUserInfoActivity(Context context) {
        open(context, new Intent(context, UserInfoActivity.class));
    }

    public static void openUserCompleteActivity(Context context) {
        open(context, new Intent(context, UserCompleteActivity.class));
    }

    public static void openEditNicknameActivity(Context context) {
        open(context, new Intent(context, EditNicknameActivity.class));
    }

    public static void openEditSignatureActivity(Context context) {
        open(context, new Intent(context, EditSignatureActivity.class));
    }

    /**
     * 兴趣爱好；mode 0 修改并提交，1 选择后返回
     */
    public static void openHobbyActivity(Activity activity, int mode, int requestCode) {
        // Needs an Activity, not a Context, because the result comes back to that Activity's
        // onActivityResult with requestCode.
        activity.startActivityForResult(new Intent(activity, HobbyActivity.class)
                .putExtra(HobbyActivity.EXTRA_MODE, mode), requestCode);
    }

    public static void openUserSettingActivity(Context context) {
        open(context, new Intent(context, UserSettingActivity.class));
    }

    public static void openUserMoneyActivity(Context context) {
        open(context, new Intent(context, UserMoneyActivity.class));
    }

    public static void openUserIncomeActivity(Context context) {
        open(context, new Intent(context, UserIncomeActivity.class));
    }

    public static void openContributionActivity(Context context) {
        open(context, new Intent(context, ContributionActivity.class));
    }

    public static void openPushManagementActivity(Context context) {
        open(context, new Intent(context, PushManagementActivity.class));
    }

    public static void openFeedBackActivity(Context context) {
        open(context, new Intent(context, FeedBackActivity.class));
    }

    public static void openAboutUsActivity(Context context) {
        open(context, new Intent(context, AboutUsActivity.class));
    }

    /**
     * Starting an activity from a non-Activity Context, such as the Application, needs
     * FLAG_ACTIVITY_NEW_TASK; from an Activity the new screen joins its current task.
     */
    private static void open(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
