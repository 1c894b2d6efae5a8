/*
 * Extends TCResponse with one LiveLiveVideoListResponseBody, held as given and returned by a plain
 * getter.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCResponse;

public class LiveLiveVideoListResponse extends TCResponse {

    private LiveLiveVideoListResponseBody body;

    public LiveLiveVideoListResponseBody getBody() {
        return body;
    }

    public void setBody(LiveLiveVideoListResponseBody body) {
        this.body = body;
    }
}
