/* Stand-in for the social sign-in and sharing SDK (stubs/umeng): accounts come from the app asset umeng_standin.properties. */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }
}
