/*
 * Extends TCResponse with one LikeGetLikeListResponseBody, held as given and returned by a plain
 * getter.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCResponse;

public class LikeGetLikeListResponse extends TCResponse {

    private LikeGetLikeListResponseBody body;

    public LikeGetLikeListResponseBody getBody() {
        return body;
    }

    public void setBody(LikeGetLikeListResponseBody body) {
        this.body = body;
    }
}
