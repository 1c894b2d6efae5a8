/*
 * Response body holding a list of LiveVideo entries. The setter keeps the list reference it is
 * given, and the getter returns null until one is set.
 */
package cn.ixrolix.hoho.bean;

import cn.ixrolix.hoho.bean.entity.LiveVideo;

import com.jalnoto.trecore.bean.TCResponseBody;

import java.util.List;

/**
 * response属性
 */
public class LiveLiveStreamListResponseBody extends TCResponseBody {

    private List<LiveVideo> liveList;

    public List<LiveVideo> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<LiveVideo> liveList) {
        this.liveList = liveList;
    }
}
