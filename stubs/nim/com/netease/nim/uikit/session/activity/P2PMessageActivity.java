/* Stand-in for the NetEase IM UI kit (stubs/nim): the one-to-one chat screen (extra "account"), titled with the other's name. */
package com.netease.nim.uikit.session.activity;

import android.os.Bundle;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.activity.TActivity;
import com.netease.nim.uikit.session.fragment.MessageFragment;

public class P2PMessageActivity extends TActivity {
    public static final String EXTRA_ACCOUNT = "account";
    private String account;

    private final Runnable title = new Runnable() {
        public void run() {
            setTitle(NimUserInfoCache.getInstance().getUserName(account));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        NimUserInfoCache.getInstance().observe(title, true);
        title.run();
        if (savedInstanceState == null) {
            MessageFragment f = new MessageFragment();
            Bundle args = new Bundle();
            args.putString("account", account);
            f.setArguments(args);
            f.setContainerId(android.R.id.content);
            switchFragmentContent(f, false, 0);
        }
    }

    @Override
    protected void onDestroy() {
        NimUserInfoCache.getInstance().observe(title, false);
        super.onDestroy();
    }
}
