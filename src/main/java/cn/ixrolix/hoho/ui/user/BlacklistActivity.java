package cn.ixrolix.hoho.ui.user;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.ixrolix.hoho.R;

/**
 * 黑名单
 */
public class BlacklistActivity extends AppCompatActivity {

    /**
     * Shows the activity_blacklist layout; nothing is bound or loaded here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
    }

}
