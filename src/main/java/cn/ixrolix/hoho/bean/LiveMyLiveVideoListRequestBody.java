/*
 * Request body that names, by uuid, the user whose video list is requested.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCRequestBody;

/**
 * 某用户的点播视频列表
 */
public class LiveMyLiveVideoListRequestBody extends TCRequestBody {

    private String uuid;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
