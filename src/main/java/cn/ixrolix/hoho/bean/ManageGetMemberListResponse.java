/*
 * Extends TCResponse with one ManageGetMemberListResponseBody, held as given and returned by a
 * plain getter.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCResponse;

public class ManageGetMemberListResponse extends TCResponse {

    private ManageGetMemberListResponseBody body;

    public ManageGetMemberListResponseBody getBody() {
        return body;
    }

    public void setBody(ManageGetMemberListResponseBody body) {
        this.body = body;
    }
}
