/*
 * Read-only record for a live or recorded video that combines video identifiers, the chat room id,
 * the host's profile and play counters. Every value, counts and times included, is kept as a
 * string, so callers convert them before doing arithmetic or comparing.
 */
package cn.ixrolix.hoho.bean.entity;

/**
 * 直播或点播视频
 */
public class LiveVideo {

    private String videoId;//点播视频id
    private String publishId;
    private String streamTitle;
    private String roomId;//聊天室id
    private String uuid;//主播uuid
    private String photo;//主播头像
    private String userName;//主播昵称
    private String image;//封面
    /**
     * A viewer count held as text; parse it before comparing, because string order puts "9" after
     * "10".
     */
    private String personNum;//观看人数
    private String gradeNo;
    private String sex;
    private String hit;//播放次数
    private String createTime;
    /**
     * Milliseconds held as text; parse to a long before doing time arithmetic, for example "1500"
     * is 1.5 seconds.
     */
    private String startRecordingTime;//毫秒

    public String getVideoId() {
        return videoId;
    }

    public String getPublishId() {
        return publishId;
    }

    public String getStreamTitle() {
        return streamTitle;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUserName() {
        return userName;
    }

    public String getImage() {
        return image;
    }

    public String getPersonNum() {
        return personNum;
    }

    public String getGradeNo() {
        return gradeNo;
    }

    public String getSex() {
        return sex;
    }

    public String getHit() {
        return hit;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStartRecordingTime() {
        return startRecordingTime;
    }
}
