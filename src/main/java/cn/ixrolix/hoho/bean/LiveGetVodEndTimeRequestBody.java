/*
 * Holds one video id with both a getter and a setter, so one class can serve as a request body and
 * as a reply that callers read.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCRequestBody;

/**
 * 结束录播，也作为开始录播的响应体
 */
public class LiveGetVodEndTimeRequestBody extends TCRequestBody {

    private String videoId;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
