/*
 * Extends TCResponse with one LiveGetPlayVideoResponseBody, held as given and returned by a plain
 * getter.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCResponse;

public class LiveGetPlayVideoResponse extends TCResponse {

    private LiveGetPlayVideoResponseBody body;

    public LiveGetPlayVideoResponseBody getBody() {
        return body;
    }

    public void setBody(LiveGetPlayVideoResponseBody body) {
        this.body = body;
    }
}
