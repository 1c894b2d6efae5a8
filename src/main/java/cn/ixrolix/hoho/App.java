/*
 * Sets up the application by running TCApp's startup, then registering a NIM observer that hands
 * each custom notification to MyNotification so it can be shown as a system notification.
 */
package cn.ixrolix.hoho;

import cn.ixrolix.hoho.nim.notification.MyNotification;

import com.jalnoto.trecore.TCApp;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

/**
 * 样例的Application，继承基类framework即可;可以自己重写各种方便调用的方法;然后需要在AndroidMainifest里面做配置；
 */
public class App extends TCApp {

    @Override
    public void onCreate() {
        // Runs the TCApp base setup before this class registers its observer.
        super.onCreate();
        // 云信自定义通知（关注的主播开播）显示为系统通知
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification notification) {
                // App.this gives the singleton the application as its context.
                MyNotification.getInstance(App.this).updateCustomNotification(notification);
            }
        }, true);
    }
}
