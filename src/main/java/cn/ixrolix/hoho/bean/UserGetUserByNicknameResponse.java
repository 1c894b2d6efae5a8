/*
 * Extends TCResponse with one UserGetUserByNicknameResponseBody, held as given and returned by a
 * plain getter.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCResponse;

/**
 * 获取用户是否已存在
 */
public class UserGetUserByNicknameResponse extends TCResponse {

    private UserGetUserByNicknameResponseBody body;

    public UserGetUserByNicknameResponseBody getBody() {
        return body;
    }

    public void setBody(UserGetUserByNicknameResponseBody body) {
        this.body = body;
    }
}
