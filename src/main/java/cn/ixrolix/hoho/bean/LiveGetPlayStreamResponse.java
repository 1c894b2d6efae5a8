/*
 * Extends TCResponse with one LiveGetPlayStreamResponseBody, held as given and returned by a plain
 * getter.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCResponse;

public class LiveGetPlayStreamResponse extends TCResponse {

    private LiveGetPlayStreamResponseBody body;

    public LiveGetPlayStreamResponseBody getBody() {
        return body;
    }

    public void setBody(LiveGetPlayStreamResponseBody body) {
        this.body = body;
    }
}
