/* Stand-in for the social sign-in and sharing SDK (stubs/umeng): accounts come from the app asset umeng_standin.properties. */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    private UMSsoHandler mSsoHandler;
    private Language mWechatLanguage = Language.ZH;

    public void setSsoHandler(UMSsoHandler handler) {
        mSsoHandler = handler;
    }

    public void setWechatUserInfoLanguage(Language language) {
        mWechatLanguage = language;
    }
}
