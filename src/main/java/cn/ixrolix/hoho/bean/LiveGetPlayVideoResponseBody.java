/*
 * Response body for playing back a recorded video, holding a share link, the HLS playback address
 * and the orientation, each a String stored exactly as the setter receives it.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCResponseBody;

/**
 * response属性
 */
public class LiveGetPlayVideoResponseBody extends TCResponseBody {

    private String shareUrl;
    private String hlsPlayBackUrls;
    private String streamOrientation;//横竖屏

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getHlsPlayBackUrls() {
        return hlsPlayBackUrls;
    }

    /**
     * The parameter's casing differs from the field's, but the setter still writes
     * hlsPlayBackUrls, the value getHlsPlayBackUrls returns.
     */
    public void setHlsPlayBackUrls(String hlsPlaybackUrls) {
        this.hlsPlayBackUrls = hlsPlaybackUrls;
    }

    public String getStreamOrientation() {
        return streamOrientation;
    }

    public void setStreamOrientation(String streamOrientation) {
        this.streamOrientation = streamOrientation;
    }
}
