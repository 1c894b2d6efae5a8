/* Stand-in for the social sign-in and sharing SDK (stubs/umeng): accounts come from the app asset umeng_standin.properties. */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.StandinAccounts;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;

/** onStart is called at once; the answer is posted to the main thread. */
public class UMSocialService {
    private final SocializeConfig mConfig = new SocializeConfig();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private String mShareContent, mShareImage, mTargetUrl, mTitle;

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return mConfig;
    }

    /** Completes with {uid, access_token} of the configured account, or cancels when there is none. */
    public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
        // Unlike the real service, which asks the platform to authorize the user, this stub only
        // reads the local asset, and it never calls onError.
        listener.onStart(platform);
        final Map<String, String> account = StandinAccounts.get(context, platform);
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.onCancel(platform);
                    return;
                }
                Bundle value = new Bundle();
                value.putString("uid", account.get("uid"));
                value.putString("access_token", valueOf(account, "access_token"));
                listener.onComplete(value, platform);
            }
        });
    }

    /** Completes with 200 and the account's profile, or -1 and null when none is configured. */
    public void getPlatformInfo(Context context, SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
        listener.onStart();
        final Map<String, String> account = StandinAccounts.get(context, platform);
        final Map<String, Object> info = new HashMap<>();
        if (account != null) {
            String[] keys = platform == SHARE_MEDIA.WEIXIN ? new String[]{"nickname", "headimgurl"}
                    : new String[]{"screen_name", "profile_image_url", "access_token"};
            for (String key : keys) {
                info.put(key, valueOf(account, key));
            }
        }
        mMain.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(account == null ? -1 : 200, account == null ? null : info);
            }
        });
    }

    public void setShareContent(String content) {
        mShareContent = content;
    }

    public void setShareImage(String imageUrl) {
        mShareImage = imageUrl;
    }

    public void setTargetUrl(String url) {
        mTargetUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /** Sharing always succeeds (200). */
    public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
        // This stub ignores the context and the text, image, link and title set above, while the
        // real service sends that content to the platform.
        listener.onStart();
        mMain.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 200, new SocializeEntity());
            }
        });
    }

    private static String valueOf(Map<String, String> account, String key) {
        String v = account.get(key);
        return v == null ? "" : v;
    }
}
