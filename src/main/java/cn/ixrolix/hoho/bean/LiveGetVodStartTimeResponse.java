/*
 * Extends TCResponse with one body object, stored and returned without any checks by its getter
 * and setter.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCResponse;

/**
 * 获取录屏开始时间
 */
public class LiveGetVodStartTimeResponse extends TCResponse {

    private LiveGetVodEndTimeRequestBody body;

    public LiveGetVodEndTimeRequestBody getBody() {
        return body;
    }

    public void setBody(LiveGetVodEndTimeRequestBody body) {
        this.body = body;
    }
}
