/*
 * Data holder for a custom live-start push notification, filled by deserialization straight into
 * the private fields because the class has getters and no setters. Every field is a String,
 * including the numeric room id and the 0/1 orientation and video-type flags, so callers parse
 * them when needed.
 */
package cn.ixrolix.hoho.nim.notification.entity;

/**
 * 自定义通知内容（开播推送），由Gson解析
 */
public class NotifyInfo {

    private String title;
    private String content;
    private String roomId;//数字
    private String publishId;
    private String url;//播放地址
    private String orientation;//0横屏 1竖屏
    private String videType;//0直播 1点播
    private String id;//不为空时不显示通知

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getPublishId() {
        return publishId;
    }

    public String getUrl() {
        return url;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getVideType() {
        return videType;
    }

    public String getId() {
        return id;
    }
}
