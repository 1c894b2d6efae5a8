/*
 * Extends TCResponse with one LiveLiveStreamListResponseBody, held as given and returned by a
 * plain getter.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCResponse;

public class LiveLiveStreamListResponse extends TCResponse {

    private LiveLiveStreamListResponseBody body;

    public LiveLiveStreamListResponseBody getBody() {
        return body;
    }

    public void setBody(LiveLiveStreamListResponseBody body) {
        this.body = body;
    }
}
