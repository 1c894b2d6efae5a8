/*
 * Extends TCResponse with one UserGetUserListResponseBody, held as given and returned by a plain
 * getter.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCResponse;

/**
 * 获取用户列表
 */
public class UserGetUserListResponse extends TCResponse {

    private UserGetUserListResponseBody body;

    public UserGetUserListResponseBody getBody() {
        return body;
    }

    public void setBody(UserGetUserListResponseBody body) {
        this.body = body;
    }
}
