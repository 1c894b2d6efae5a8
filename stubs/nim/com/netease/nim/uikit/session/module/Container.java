/* Stand-in for the NetEase IM UI kit (stubs/nim): what a session's panels share. */
package com.netease.nim.uikit.session.module;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class Container {
    public final Activity activity;
    public final String account;
    public final SessionTypeEnum sessionType;

    public Container(Activity activity, String account, SessionTypeEnum sessionType, Object proxy) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
    }
}
