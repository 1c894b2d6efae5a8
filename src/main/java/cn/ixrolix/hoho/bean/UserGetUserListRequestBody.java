/*
 * Request body for a user list, naming the user by uuid and the list kind by a string code in
 * findType.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCRequestBody;

/**
 * 获取用户列表
 */
public class UserGetUserListRequestBody extends TCRequestBody {

    private String uuid;
    private String findType;//2关注的人

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setFindType(String findType) {
        this.findType = findType;
    }
}
