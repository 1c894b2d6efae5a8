/*
 * Robolectric tests of the app's first screens. A cold start through the launcher intent goes from
 * the splash screen to the login screen when no one is logged in. The login screen refuses to go
 * on, with a toast, while the phone number or the password is empty.
 */
package cn.ixrolix.hoho;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.ixrolix.hoho.ui.SplashActivity;
import cn.ixrolix.hoho.ui.user.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherWithoutLoginOpensLoginScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // The package manager's launch intent starts the splash screen the same way the home
        // screen would.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Nothing has started after 800 ms of main-looper time, and 200 ms more is enough, so the
        // test passes only if the splash delay falls between 800 and 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // peekNextStartedActivity leaves the queue as it is, while getNextStartedActivity below
        // removes the intent it returns.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loginChecksEmptyPhoneAndPassword() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        assertEquals("登录", login.getTitle().toString());
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }
}
