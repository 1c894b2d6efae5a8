/*
 * Handles sign-out from the NIM SDK and reacts to changes in online status. logout clears the
 * stored token, the UI kit cache and the login sync state, stops the chat room member observers
 * and empties that cache, and finally logs out through AuthService. The status observer uses the
 * context it was created with: when the SDK reports it will not log in again automatically, it
 * runs the app-wide logout, opens the login screen and closes that context if it is an Activity.
 */
package cn.ixrolix.hoho.helper;

import android.app.Activity;
import android.content.Context;

import cn.ixrolix.hoho.nim.chatroom.helper.ChatRoomMemberCache;
import cn.ixrolix.hoho.nim.config.preference.Preferences;
import cn.ixrolix.hoho.widget.Router;

import com.jalnoto.trecore.util.UserUtil;
import com.netease.nim.uikit.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * 云信助手类
 */
public class NIMHelper {

    /**
     * 退出
     */
    public static void logout() {
        // 清理缓存
        Preferences.saveUserToken("");
        // Local caches and sync state are reset before the SDK logout call at the end of this
        // method.
        NimUIKit.clearCache();
        LoginSyncDataStatusObserver.getInstance().reset();

        // 取消监听
        ChatRoomMemberCache.getInstance().registerObservers(false);
        ChatRoomMemberCache.getInstance().clear();

        // 登出
        NIMClient.getService(AuthService.class).logout();
    }

    /**
     * 用户在线状态监听，无法自动登录时退出并跳转登录页
     *
     * @return Observer<StatusCode>
     */
    public static Observer<StatusCode> getAuthUserStatusObserver(final Context context) {
        Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode code) {
                // Every case, including default, only breaks, so the switch has no effect; the
                // decision rests entirely on wontAutoLogin below.
                switch (code) {
                    case INVALID:
                    case UNLOGIN:
                    case NET_BROKEN:
                    case CONNECTING:
                    case LOGINING:
                    case SYNCING:
                    case LOGINED:
                    case KICKOUT:
                    case KICK_BY_OTHER_CLIENT:
                    case FORBIDDEN:
                    case VER_ERROR:
                    case PWD_ERROR:
                        break;
                    default:
                        break;
                }

                // Any status for which auto login still applies is ignored here and left for the
                // SDK to retry.
                if (code.wontAutoLogin()) {
                    UserUtil.doLogout();
                    Router.openUserLoginActivity(context, true);
                    // finish() is called only when the context captured at creation is an
                    // Activity; any other context just starts the login screen.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }
        };
        return userStatusObserver;
    }

}
