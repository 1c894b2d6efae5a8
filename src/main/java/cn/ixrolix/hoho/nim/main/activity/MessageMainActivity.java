/*
 * Hosts the message screen: it sets the container layout and the title, then adds HomeFragment
 * once.
 */
package cn.ixrolix.hoho.nim.main.activity;

import android.os.Bundle;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.nim.main.fragment.HomeFragment;
import cn.ixrolix.hoho.ui.BaseActivity;

/**
 * 消息主界面（HomeFragment）
 */
public class MessageMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_tab_container);
        setTitle("消息");
        // On recreation the fragment manager restores HomeFragment by itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.nim_tab_content, new HomeFragment()).commit();
        }
    }
}
