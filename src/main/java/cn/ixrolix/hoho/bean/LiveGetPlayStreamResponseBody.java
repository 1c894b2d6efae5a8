/*
 * Response body for playing a live stream, holding a share link, the stream orientation and the
 * RTMP play address, each kept as a String and set or read with no checks.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCResponseBody;

/**
 * response属性
 */
public class LiveGetPlayStreamResponseBody extends TCResponseBody {

    private String shareUrl;
    private String streamOrientation;
    /**
     * A single String. Nothing here splits it into separate addresses.
     */
    private String rtmpLiveUrls;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getStreamOrientation() {
        return streamOrientation;
    }

    public void setStreamOrientation(String streamOrientation) {
        this.streamOrientation = streamOrientation;
    }

    public String getRtmpLiveUrls() {
        return rtmpLiveUrls;
    }

    public void setRtmpLiveUrls(String rtmpLiveUrls) {
        this.rtmpLiveUrls = rtmpLiveUrls;
    }
}
