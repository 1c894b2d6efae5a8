/*
 * Response body wrapping a single LivePlayUrls object. It is stored and returned by reference, and
 * it stays null until the setter runs.
 */
package cn.ixrolix.hoho.bean;

import cn.ixrolix.hoho.bean.entity.LivePlayUrls;

import com.jalnoto.trecore.bean.TCResponseBody;

/**
 * response属性
 */
public class LiveMyLivePlayUrlsResponseBody extends TCResponseBody {

    private LivePlayUrls livePlayUrls;

    public LivePlayUrls getLivePlayUrls() {
        return livePlayUrls;
    }

    public void setLivePlayUrls(LivePlayUrls livePlayUrls) {
        this.livePlayUrls = livePlayUrls;
    }
}
