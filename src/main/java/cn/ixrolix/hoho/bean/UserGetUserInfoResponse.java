/*
 * Extends TCResponse with a TCUser used directly as the body, returned by a plain getter.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCResponse;
import com.jalnoto.trecore.bean.entity.TCUser;

/**
 * 个人信息编辑，获取个人信息
 */
public class UserGetUserInfoResponse extends TCResponse {

    private TCUser body;

    public TCUser getBody() {
        return body;
    }

    public void setBody(TCUser body) {
        this.body = body;
    }
}
