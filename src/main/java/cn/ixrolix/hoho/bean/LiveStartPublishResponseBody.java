/*
 * Response body returned when a publish starts, holding the publish id, the room id and a share
 * link as plain Strings.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCResponseBody;

/**
 * response属性
 */
public class LiveStartPublishResponseBody extends TCResponseBody {

    /**
     * The status, stop and play-stream request bodies each carry a String field under this same
     * name, publishId.
     */
    private String publishId;
    private String roomId;
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }
}
