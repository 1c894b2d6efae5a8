/*
 * Response body holding a list of LiveVideo entries under videoList. The list reference is kept as
 * passed in, and it stays null if never set.
 */
package cn.ixrolix.hoho.bean;

import cn.ixrolix.hoho.bean.entity.LiveVideo;

import com.jalnoto.trecore.bean.TCResponseBody;

import java.util.List;

/**
 * response属性
 */
public class LiveLiveVideoListResponseBody extends TCResponseBody {

    private List<LiveVideo> videoList;

    public List<LiveVideo> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<LiveVideo> videoList) {
        this.videoList = videoList;
    }
}
