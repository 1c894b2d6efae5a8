/*
 * Request body that carries a single video id, which the caller sets before the request is sent.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCRequestBody;

/**
 * 获取点播地址
 */
public class LiveGetPlayVideoRequestBody extends TCRequestBody {

    private String videoId;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
