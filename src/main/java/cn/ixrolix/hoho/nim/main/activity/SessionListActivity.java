package cn.ixrolix.hoho.nim.main.activity;

import android.os.Bundle;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.nim.main.fragment.MainTabFragment;
import cn.ixrolix.hoho.nim.main.model.MainTab;
import cn.ixrolix.hoho.ui.BaseActivity;

/**
 * 会话列表：最近会话tab，点击一条打开单聊
 */
public class SessionListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_tab_container);
        setTitle(MainTab.RECENT_CONTACTS.title);
        if (savedInstanceState == null) {
            MainTabFragment fragment = new MainTabFragment();
            fragment.attachTabData(MainTab.RECENT_CONTACTS);
            getSupportFragmentManager().beginTransaction().add(R.id.nim_tab_content, fragment).commit();
        }
    }
}
