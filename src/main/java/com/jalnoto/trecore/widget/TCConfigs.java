package com.jalnoto.trecore.widget;

/** Library settings. The social app keys are not part of the source: fill them in for a real build. */
public class TCConfigs {

    /** Loading dialog: 1 TCProgressDialog, 2 TCLoadingDialog, other DefaultProgressDialog. */
    public static int LOADING_STYLE = 2;

    public static String QQ_APP_ID = "";
    public static String QQ_APP_KEY = "";
    public static String WEIXIN_APP_ID = "";
    public static String WEIXIN_APP_SECRET = "";
}
