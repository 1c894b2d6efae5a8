/*
 * Turns NIM custom notifications into status-bar notifications that open PlayActivity.
 * updateCustomNotification passes content on only when its JSON lacks a non-empty "id"; parseData
 * then maps it to a NotifyInfo with Gson, and createNotify posts it. A lazily created singleton
 * keeps static state shared by all calls: the first caller's context, the NotificationManager and
 * one reused Builder.
 */
package cn.ixrolix.hoho.nim.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import cn.ixrolix.hoho.R;
import cn.ixrolix.hoho.nim.notification.entity.NotifyInfo;
import cn.ixrolix.hoho.ui.home.PlayActivity;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jalnoto.trecore.helper.GsonHelper;
import com.jalnoto.trecore.util.LogUtil;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

public class MyNotification {

    private static final String TAG = "MyNotification";

    public static final int NOTIFICATION_INTENT_REQUESTCODE = 1;

    private static MyNotification myNotification;

    private static Context mContext;

    private static NotificationManager mNotificationManager;

    /**
     * Reused for every notification, so settings carry over between builds.
     */
    private static NotificationCompat.Builder mBuilder;

    // Sets an ID for the notification
    private int mNotifyId = 100;

    private MyNotification() {
    }

    private static void initNotification(Context context) {
        mContext = context;
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        if(mBuilder == null){
            mBuilder = new NotificationCompat.Builder(context);
        }
    }

    /**
     * Synchronized so concurrent first calls create one instance; later calls ignore their context
     * argument.
     */
    public static synchronized MyNotification getInstance(Context context) {
        if (myNotification == null) {
            initNotification(context);
            myNotification = new MyNotification();
        }
        return myNotification;
    }

    private NotifyInfo createNotify(NotifyInfo notifyInfo) {

        // The room id, parsed as an int, is the PendingIntent request code, so each room gets its
        // own intent and FLAG_UPDATE_CURRENT refreshes the extras of one already pending; a
        // non-numeric room id throws NumberFormatException.
        mBuilder.setContentTitle(notifyInfo.getTitle())
                .setContentText(notifyInfo.getContent())
                .setContentIntent(getDefalutIntent(Integer.parseInt(notifyInfo.getRoomId()), getChatRoomIntent(notifyInfo), PendingIntent.FLAG_UPDATE_CURRENT))
                .setTicker(notifyInfo.getContent())
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.ic_launcher);

        // The fixed id 100 makes each new notification replace the one already shown.
        mNotificationManager.notify(mNotifyId, mBuilder.build());

        return notifyInfo;
    }

    public PendingIntent getDefalutIntent(int reqeustCode, Intent intent, int flag) {
        return PendingIntent.getActivity(mContext, reqeustCode, intent, flag);
    }

    private Intent getChatRoomIntent(NotifyInfo notifyInfo) {
        // SINGLE_TOP reuses a PlayActivity already on top instead of stacking a new one;
        // orientation and video type must be numeric strings or parseInt throws.
        Intent intent = new Intent(mContext, PlayActivity.class);
        intent.putExtra("extra_publish_id", notifyInfo.getPublishId());
        intent.putExtra("extra_url", notifyInfo.getUrl());
        intent.putExtra("extra_title", notifyInfo.getTitle());
        intent.putExtra("extra_orientation", Integer.parseInt(notifyInfo.getOrientation()));
        intent.putExtra("extra_video_type", Integer.parseInt(notifyInfo.getVideType()));
        intent.putExtra("extra_room_id", notifyInfo.getRoomId());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /*
        *************************************处理通知*****************************************
     */

    /**
     * 解析数据
     */
    private void parseData(CustomNotification message) {
        //解析成javabean对象
        Gson gson = GsonHelper.get();
        NotifyInfo notifyInfo;
        // A malformed payload is logged and dropped without posting; only the Gson step is
        // guarded, so errors in createNotify reach the caller.
        try {
            //根据类型和json数据获取对应的实例
            notifyInfo = gson.fromJson(message.getContent(), NotifyInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, e.toString());
            return;
        }

        createNotify(notifyInfo);
    }

    /**
     * 获取当前JSONObject中的"id"的内容
     */
    private String getJsonObjectId(String jsonStr) {
        JSONObject object;
        try {
            object = (JSONObject) JSONObject.parse(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            // This non-empty string makes updateCustomNotification treat unparseable content like
            // content with an id, so nothing is shown.
            return "JSONException: json解析异常";
        }
        // A missing "id" yields null, which lets the notification through.
        return (String) object.get("id");
    }

    /**
     * 自定义通知到来
     */
    public void updateCustomNotification(CustomNotification message) {
        if (message.getContent() != null) {
            //检查当前json数据中是否包含id字段
            String tjsonObjectId = getJsonObjectId(message.getContent());
            //如果当前字段不为"" 返回
            if ("".equals(tjsonObjectId) || tjsonObjectId == null) {
                parseData(message);
            }
        }
    }

}
