/*
 * Robolectric tests that drive the account screens against the test server from ServerTestCase.
 * They cover register then log in, a phone that is already registered, a password reset, being
 * pushed out by a second IM login, a stopped server, and logout. Each test builds real activities,
 * types into fields, taps views by id, and waits for toasts or screen changes before asserting.
 * getCode is the shared step for screens that need an SMS code; it reads the code back from the
 * server.
 */
package cn.ixrolix.hoho;

import android.widget.EditText;
import android.widget.TextView;

import cn.ixrolix.hoho.nim.config.preference.Preferences;
import cn.ixrolix.hoho.ui.MainActivity;
import cn.ixrolix.hoho.ui.user.UserFindPwdActivity;
import cn.ixrolix.hoho.ui.user.UserLoginActivity;
import cn.ixrolix.hoho.ui.user.UserRegisterActivity;
import cn.ixrolix.hoho.ui.user.UserSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTestCase {

    /** Fills the phone and a new code on the register or reset-password screen. */
    private void getCode(android.app.Activity screen, final String phone) throws Exception {
        type(screen, R.id.et_phone, phone);
        click(screen, R.id.tv_get_verify_code);
        waitFor("验证码已发送", toast("验证码已发送"));
        // The button label turning into a countdown that ends in 秒后获取 shows the screen accepted
        // the request.
        assertTrue(((TextView) screen.findViewById(R.id.tv_get_verify_code)).getText().toString().endsWith("秒后获取"));
        // the reset screen says so before its request reaches the server
        waitFor("the code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the server holds a code for this phone; reading it any earlier would
                // type null.
                return server.smsCode(phone) != null;
            }
        });
        type(screen, R.id.et_verify_code, server.smsCode(phone));
    }

    @Test
    public void registerThenLogInLandsOnMainScreen() throws Exception {
        String phone = newPhone();
        // setup() takes the activity through to resumed, so its views and listeners are ready for
        // taps.
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        click(login, R.id.tv_register);
        UserRegisterActivity register = next(login, UserRegisterActivity.class);
        getCode(register, phone);
        type(register, R.id.et_password, "secret1");
        click(register, R.id.tv_register);
        waitFor("注册成功", toast("注册成功，请登录"));
        // On success the register screen finishes itself, and the test continues on the login
        // screen that opened it.
        assertTrue(register.isFinishing());

        // Logs in on the same login screen instance that opened registration.
        login(login, phone, "secret1");
        assertTrue(login.isFinishing());
        // the IM signs in with the login's secret token, not with the public account id
        assertTrue(!Preferences.getUserAccount().equals(Preferences.getUserToken()));
        // the last phone is filled in next time
        UserLoginActivity again = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // A fresh login screen starts with the phone of the last successful login already filled
        // in.
        assertEquals(phone, ((EditText) again.findViewById(R.id.et_phone)).getText().toString());
    }

    @Test
    public void registerRefusesAPhoneAlreadyRegistered() throws Exception {
        String phone = newPhone();
        // The phone is registered through the server helper, so only the get-code step runs on
        // screen.
        registerUser(phone, "secret1");
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        type(register, R.id.et_phone, phone);
        click(register, R.id.tv_get_verify_code);
        waitFor("该手机号已注册", toast("该手机号已注册"));
        // The refusal leaves the screen open for another number.
        assertTrue(!register.isFinishing());
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() throws Exception {
        String phone = newPhone();
        registerUser(phone, "old-pass");
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        click(login, R.id.tv_forget_pwd);
        UserFindPwdActivity reset = next(login, UserFindPwdActivity.class);
        getCode(reset, phone);
        type(reset, R.id.et_password, "new-pass");
        click(reset, R.id.tv_register);
        waitFor("密码修改成功", toast("密码修改成功，请登录"));
        login(login, phone, "new-pass");
    }

    @Test
    public void loginElsewhereKicksOutToLoginScreenWithNotice() throws Exception {
        String phone = newPhone();
        // registerUser returns the account's UUID and tokenId, which the IM call below reuses.
        com.google.gson.JsonObject elsewhere = registerUser(phone, "secret1");
        MainActivity main = login(phone);
        // A second IM login for the same account, made through the server, must push the app out.
        call("im/login", "", "{\"accid\":\"" + elsewhere.get("UUID").getAsString() + "\",\"token\":\""
                + elsewhere.get("tokenId").getAsString() + "\"}");
        // The app answers by opening the login screen and finishing the main one.
        UserLoginActivity login = next(main, UserLoginActivity.class);
        assertTrue(main.isFinishing());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(find(dialog.getWindow().getDecorView(), "下线通知") != null);
        assertTrue(find(dialog.getWindow().getDecorView(), "你的帐号被移动端踢出下线，请确定帐号信息安全") != null);
        // Login status is cleared too, so the kicked account no longer counts as signed in.
        assertTrue(!com.jalnoto.trecore.util.UserUtil.checkLoginStatus(login));
    }

    @Test
    public void transportFailureReachesCallbackWithErrorHeader() throws Exception {
        // Stopping the server makes the login request fail at the transport, before any reply.
        server.stop();
        server = null;
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(login, R.id.et_phone, newPhone());
        type(login, R.id.et_password, "secret1");
        click(login, R.id.tv_login);
        // The failure shows the network error toast and leaves the login screen open.
        waitFor("网络连接失败", toast("网络连接失败，请稍后再试"));
        assertTrue(!login.isFinishing());
    }

    @Test
    public void logoutReturnsToLoginScreen() throws Exception {
        String phone = newPhone();
        registerUser(phone, "secret1");
        MainActivity main = login(phone);
        // A separate settings screen; the main screen from the earlier login must finish on logout
        // as well.
        UserSettingActivity setting = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        click(setting, R.id.layout_exit);
        // The latest dialog is the confirmation the exit row just opened.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(find(dialog.getWindow().getDecorView(), "确认退出？") != null);
        // Confirming opens the login screen and finishes both the settings and main screens.
        clickText(dialog.getWindow().getDecorView(), "确定");
        next(setting, UserLoginActivity.class);
        assertTrue(setting.isFinishing());
        assertTrue(main.isFinishing());
    }
}
