/*
 * Request body that carries one stream id, which the caller sets before the request is sent.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCRequestBody;

/**
 * 开始录播
 */
public class LiveGetVodStartTimeRequestBody extends TCRequestBody {

    private String streamId;

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }
}
