/*
 * Blacklist screen that other code opens through a static launcher and that only inflates its
 * layout when created.
 */
package cn.ixrolix.hoho.nim.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.ixrolix.hoho.R;

/**
 * 黑名单
 */
public class BlackListActivity extends AppCompatActivity {

    /**
     * Launches with an explicit Intent carrying no extras, so the screen receives no arguments
     * from its caller.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, BlackListActivity.class));
    }

    /**
     * Shows the activity_blacklist layout; nothing is bound or loaded here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
    }

}
