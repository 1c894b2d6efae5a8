/*
 * Request body that picks which live stream list to fetch through one string-coded type field.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCRequestBody;

/**
 * 直播列表
 */
public class LiveLiveStreamListRequestBody extends TCRequestBody {

    private String type;//1最新 2热门

    public void setType(String type) {
        this.type = type;
    }
}
