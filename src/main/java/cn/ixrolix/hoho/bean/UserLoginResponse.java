/*
 * Extends TCResponse with one UserLoginResponseBody, held as given and returned by a plain getter.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCResponse;

/**
 * 获取登录信息
 */
public class UserLoginResponse extends TCResponse {

    private UserLoginResponseBody body;

    public UserLoginResponseBody getBody() {
        return body;
    }

    public void setBody(UserLoginResponseBody body) {
        this.body = body;
    }
}
