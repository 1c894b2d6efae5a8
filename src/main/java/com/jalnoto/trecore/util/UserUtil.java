/*
 * Keeps the login token and the user, as Gson JSON, in SharedUtil, and stores the uuid through
 * SharedUtil's account field. The user is also cached in memory: getUserInfo reads it once, and
 * setUserInfo updates the cache and the store together. doLogin and doLogout change the token and
 * post a UserLoginStatusEvent on the default EventBus after the stores are written.
 */
package com.jalnoto.trecore.util;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoto.trecore.TCApp;
import com.jalnoto.trecore.bean.entity.TCUser;
import com.jalnoto.trecore.event.UserLoginStatusEvent;
import com.jalnoto.trecore.helper.GsonHelper;

import de.greenrobot.event.EventBus;

/** The logged-in state (token, uuid, cached user), kept through SharedUtil. */
public class UserUtil {

    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_USER = "user_info";
    /**
     * In-memory copy of the user; null means it has not been read yet.
     */
    private static TCUser sUser;

    private static SharedUtil shared() {
        return SharedUtil.get(TCApp.get());
    }

    public static boolean checkLoginStatus(Context context) {
        return !TextUtils.isEmpty(SharedUtil.get(context).getString(KEY_TOKEN));
    }

    public static String getToken() {
        return shared().getString(KEY_TOKEN);
    }

    public static String getUUID() {
        return shared().getAccountUUID();
    }

    public static void setUUID(String uuid) {
        shared().setAccountUUID(uuid);
    }

    /** The cached user; an empty one when none is stored. */
    public static synchronized TCUser getUserInfo() {
        if (sUser == null) {
            String json = shared().getString(KEY_USER);
            try {
                // Missing JSON gives null; malformed JSON makes Gson throw a RuntimeException,
                // which is treated the same way.
                sUser = TextUtils.isEmpty(json) ? null : GsonHelper.get().fromJson(json, TCUser.class);
            } catch (RuntimeException e) {
                sUser = null;
            }
            if (sUser == null) {
                // The empty user is cached but not stored, so later calls return the same object
                // until setUserInfo is called.
                sUser = new TCUser();
            }
        }
        return sUser;
    }

    public static synchronized void setUserInfo(TCUser user) {
        sUser = user;
        // A null user removes the stored JSON and clears the cache, so the next getUserInfo
        // returns a new empty user.
        shared().putString(KEY_USER, user == null ? null : GsonHelper.get().toJson(user));
    }

    /** Stores a user fetched from the server. */
    public static void doGetUserInfo(TCUser user) {
        if (user == null) {
            return;
        }
        setUserInfo(user);
        // An empty uuid leaves the stored one unchanged.
        if (!TextUtils.isEmpty(user.getUuid())) {
            setUUID(user.getUuid());
        }
    }

    public static void doLogin(String tokenId) {
        shared().putString(KEY_TOKEN, tokenId);
        EventBus.getDefault().post(new UserLoginStatusEvent(true));
    }

    public static void doLogout() {
        // Token, uuid and user are cleared before the event is posted, so subscribers already see
        // the logged-out state.
        shared().putString(KEY_TOKEN, null);
        setUUID(null);
        setUserInfo(null);
        EventBus.getDefault().post(new UserLoginStatusEvent(false));
    }
}
