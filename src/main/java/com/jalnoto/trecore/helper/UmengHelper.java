/*
 * Wraps the Umeng social SDK. getUMSocialLogin returns the service for the login descriptor.
 * openShare fills the service for the share descriptor from a TCUMShare and posts it to one
 * platform, reporting the outcome through the given listener.
 */
package com.jalnoto.trecore.helper;

import android.app.Activity;

import com.jalnoto.trecore.bean.entity.TCUMShare;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 友盟社会化组件助手：第三方登录与分享
 */
public class UmengHelper {

    private static final String DESCRIPTOR_LOGIN = "com.umeng.login";
    private static final String DESCRIPTOR_SHARE = "com.umeng.share";

    public static UMSocialService getUMSocialLogin() {
        return UMServiceFactory.getUMSocialService(DESCRIPTOR_LOGIN);
    }

    /**
     * 分享到指定平台
     *
     * @param type 分享类型，0为图文链接
     */
    public static void openShare(Activity activity, SHARE_MEDIA platform, int type, TCUMShare share,
            SocializeListeners.SnsPostListener listener) {
        // Content is set on the share service before each post and overwrites the previous share;
        // a null share throws on the first getter.
        UMSocialService service = UMServiceFactory.getUMSocialService(DESCRIPTOR_SHARE);
        service.setTitle(share.getTitle());
        service.setShareContent(share.getDesc());
        service.setShareImage(share.getImgUrl());
        service.setTargetUrl(share.getTargetUrl());
        service.postShare(activity, platform, listener);
    }
}
