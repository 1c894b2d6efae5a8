package cn.ixrolix.hoho.widget;

import android.content.Context;
import android.content.Intent;

import cn.ixrolix.hoho.ui.MainActivity;
import cn.ixrolix.hoho.ui.user.UserFindPwdActivity;
import cn.ixrolix.hoho.ui.user.UserLoginActivity;
import cn.ixrolix.hoho.ui.user.UserRegisterActivity;

/**
 * 界面跳转
 */
public class Router {

    public static void openMainActivity(Context context) {
        open(context, MainActivity.class);
    }

    public static void openUserLoginActivity(Context context) {
        open(context, UserLoginActivity.class);
    }

    /**
     * 打开登录界面；kickOut为true时提示帐号被踢下线，并清空之前的界面
     */
    public static void openUserLoginActivity(Context context, boolean kickOut) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.putExtra(UserLoginActivity.EXTRA_KICK_OUT, kickOut);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void openUserRegisterActivity(Context context) {
        open(context, UserRegisterActivity.class);
    }

    public static void openUserFindPwdActivity(Context context) {
        open(context, UserFindPwdActivity.class);
    }

    private static void open(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
