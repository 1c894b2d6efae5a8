/* Stand-in for the social sign-in and sharing SDK (stubs/umeng): accounts come from the app asset umeng_standin.properties. */
package com.umeng.socialize.weixin.controller;

import android.app.Activity;

import com.umeng.socialize.StandinAccounts;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    private final Activity mActivity;

    public UMWXHandler(Activity activity, String appId, String appSecret) {
        mActivity = activity;
    }

    /** The client counts as installed when the settings configure a WeChat account. */
    public boolean isClientInstalled() {
        return StandinAccounts.get(mActivity, SHARE_MEDIA.WEIXIN) != null;
    }
}
