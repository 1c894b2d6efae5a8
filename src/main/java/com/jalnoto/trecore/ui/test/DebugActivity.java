/*
 * A debug screen that shows the version, server base URL, login state, uuid, token and the TCApp
 * debug switches as text in one TextView, rebuilt each time it resumes.
 */
package com.jalnoto.trecore.ui.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.ixrolix.hoho.R;

import com.jalnoto.trecore.TCApp;
import com.jalnoto.trecore.ui.TCActivity;
import com.jalnoto.trecore.util.UserUtil;
import com.jalnoto.trecore.util.VersionUtil;

/**
 * 调试：版本、服务器、登录状态与调试开关
 */
public class DebugActivity extends TCActivity {

    public static void open(Context context) {
        Intent intent = new Intent(context, DebugActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context, such as the application or a
            // service, requires the new-task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tc_activity_debug);
        setTitle("调试");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCApp app = TCApp.get();
        // Built in onResume rather than onCreate, so a login or logout made elsewhere shows when
        // the user returns.
        boolean login = UserUtil.checkLoginStatus(this);
        ((TextView) findViewById(R.id.tc_tv_debug)).setText("版本：" + VersionUtil.getVersionName(this)
                + "\n服务器：" + getString(R.string.server_base_url)
                + "\n登录：" + (login ? "已登录" : "未登录")
                + "\nuuid：" + UserUtil.getUUID()
                + "\ntoken：" + UserUtil.getToken()
                + "\nDEBUG_VOLLEY：" + app.DEBUG_VOLLEY
                + "\nDEBUG_PULL_TO_REFRESH：" + app.DEBUG_PULL_TO_REFRESH
                + "\nDEBUG_ALIYUN_OSS：" + app.DEBUG_ALIYUN_OSS);
    }
}
