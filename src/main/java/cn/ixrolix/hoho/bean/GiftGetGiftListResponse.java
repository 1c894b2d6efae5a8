/*
 * Extends TCResponse with one GiftGetGiftListResponseBody, held as given and returned by a plain
 * getter.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCResponse;

public class GiftGetGiftListResponse extends TCResponse {

    private GiftGetGiftListResponseBody body;

    public GiftGetGiftListResponseBody getBody() {
        return body;
    }

    public void setBody(GiftGetGiftListResponseBody body) {
        this.body = body;
    }
}
