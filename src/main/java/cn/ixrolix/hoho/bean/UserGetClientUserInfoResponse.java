/*
 * Extends TCResponse with a TCUser as the body itself rather than a separate body class.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCResponse;
import com.jalnoto.trecore.bean.entity.TCUser;

/**
 * 获取当前角色用户信息
 */
public class UserGetClientUserInfoResponse extends TCResponse {

    private TCUser body;

    public TCUser getBody() {
        return body;
    }

    public void setBody(TCUser body) {
        this.body = body;
    }
}
