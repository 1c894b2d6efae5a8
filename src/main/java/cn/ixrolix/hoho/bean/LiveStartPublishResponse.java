/*
 * Extends TCResponse with one LiveStartPublishResponseBody, held as given and returned by a plain
 * getter.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCResponse;

public class LiveStartPublishResponse extends TCResponse {

    private LiveStartPublishResponseBody body;

    public LiveStartPublishResponseBody getBody() {
        return body;
    }

    public void setBody(LiveStartPublishResponseBody body) {
        this.body = body;
    }
}
