/*
 * Request body with one field, the user id string, read and written through a plain getter and
 * setter.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCRequestBody;

/**
 * 获取直播间管理员列表
 */
public class ManageGetMemberListRequestBody extends TCRequestBody {

    private String user_uuid;//登录的用户id

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }
}
