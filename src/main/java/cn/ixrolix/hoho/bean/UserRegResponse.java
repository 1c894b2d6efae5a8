/*
 * Extends TCResponse with one UserRegResponseBody, stored and returned by plain accessors.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCResponse;

/**
 * 新用户注册
 */
public class UserRegResponse extends TCResponse {

    private UserRegResponseBody body;

    public UserRegResponseBody getBody() {
        return body;
    }

    public void setBody(UserRegResponseBody body) {
        this.body = body;
    }
}
