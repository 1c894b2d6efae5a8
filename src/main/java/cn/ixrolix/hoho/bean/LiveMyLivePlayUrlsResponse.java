/*
 * Extends TCResponse with one LiveMyLivePlayUrlsResponseBody, held as given and returned by a
 * plain getter.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCResponse;

public class LiveMyLivePlayUrlsResponse extends TCResponse {


    private LiveMyLivePlayUrlsResponseBody body;

    public LiveMyLivePlayUrlsResponseBody getBody() {
        return body;
    }

    public void setBody(LiveMyLivePlayUrlsResponseBody body) {
        this.body = body;
    }
}
