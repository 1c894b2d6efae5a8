/*
 * Request body that carries the uuid of another user whose profile is being requested.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCRequestBody;

/**
 * 获取其他用户信息
 */
public class UserGetClientUserInfoRequestBody extends TCRequestBody {

    private String uuid;//要查看的用户

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
