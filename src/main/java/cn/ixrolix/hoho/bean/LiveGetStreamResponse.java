/*
 * Extends TCResponse with one LiveGetStreamResponseBody, held as given and returned by a plain
 * getter.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCResponse;

public class LiveGetStreamResponse extends TCResponse {

    private LiveGetStreamResponseBody body;

    public LiveGetStreamResponseBody getBody() {
        return body;
    }

    public void setBody(LiveGetStreamResponseBody body) {
        this.body = body;
    }
}
