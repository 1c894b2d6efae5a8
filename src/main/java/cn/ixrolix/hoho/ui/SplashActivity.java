/*
 * Shows the splash layout with no toolbar for one second, then opens the main screen if the stored
 * login status passes and the login screen if not. In both cases the splash closes itself, so Back
 * does not return to it.
 */
package cn.ixrolix.hoho.ui;

import android.os.Bundle;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.widget.Router;

import com.jalnoto.trecore.util.HandlerUtil;
import com.jalnoto.trecore.util.UserUtil;

public class SplashActivity extends BaseActivity {

    @Override
    public boolean getShowToolBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The delayed Runnable is posted on the shared handler rather than run inline, so the
        // layout is shown for the full 1000 ms before either screen is opened.
        HandlerUtil.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (UserUtil.checkLoginStatus(mContext)) {
                    Router.openMainActivity(mContext);
                    finish();
                } else {
                    Router.openUserLoginActivity(mContext);
                    finish();
                }
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HandlerUtil.destory();
    }
}
