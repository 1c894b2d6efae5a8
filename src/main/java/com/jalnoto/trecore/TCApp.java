/*
 * Application class that keeps a static reference to itself for get() and starts the app's helpers
 * and the NIM SDK in onCreate. NIM is started with saved login info when both account and token
 * are stored, and with null otherwise.
 */
package com.jalnoto.trecore;

import android.app.Application;
import android.text.TextUtils;

import com.jalnoto.trecore.helper.PullToRefreshHelper;
import com.jalnoto.trecore.helper.StethoHelper;
import com.jalnoto.trecore.helper.VolleyHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;

import cn.ixrolix.hoho.helper.AliyunHelper;
import cn.ixrolix.hoho.nim.config.preference.Preferences;

/**
 * 基类Application：保存运行中的实例，启动各个助手（Volley、Stetho、PullToRefresh、阿里云、云信）
 */
public class TCApp extends Application {

    /**
     * Set in onCreate; get() returns null before the Application has been created.
     */
    private static TCApp sInstance;

    public boolean DEBUG_PULL_TO_REFRESH = false;
    public boolean DEBUG_VOLLEY = false;
    public boolean DEBUG_ALIYUN_OSS = false;

    public static TCApp get() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so get() already works while the helpers below start.
        sInstance = this;
        VolleyHelper.init(this);
        StethoHelper.init(this);
        PullToRefreshHelper.init(this);
        AliyunHelper.init(this);
        // A null LoginInfo starts the SDK without an automatic login.
        NIMClient.init(this, getLoginInfo(), null);
    }

    /**
     * 已保存的云信登录信息，有则启动时自动登录
     */
    private LoginInfo getLoginInfo() {
        // Returns null when either value is missing or empty, e.g. an account saved without a
        // token.
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        return TextUtils.isEmpty(account) || TextUtils.isEmpty(token) ? null : new LoginInfo(account, token);
    }
}
