/*
 * Extends TCResponse with a single typed body object, stored and returned unchanged by its getter
 * and setter.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCResponse;

/**
 * 获取用户认证信息
 */
public class AuthenticationGetAuthenInfoResponse extends TCResponse{

    private AuthenticationGetAuthenInfoResponseBody body;

    public AuthenticationGetAuthenInfoResponseBody getBody() {
        return body;
    }

    public void setBody(AuthenticationGetAuthenInfoResponseBody body) {
        this.body = body;
    }
}
