/*
 * Pairs a chat room manager's user ID with that user's profile object; both are plain fields with
 * getters and setters and no checks.
 */
package cn.ixrolix.hoho.bean.entity;

import com.jalnoto.trecore.bean.entity.TCUser;

/**
 * 直播间管理员
 */
public class Manager {

    private String manageUserId; // 用户ID

    private TCUser userInfo; // 用户信息

    public String getManageUserId() {
        return manageUserId;
    }

    public void setManageUserId(String manageUserId) {
        this.manageUserId = manageUserId;
    }

    public TCUser getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(TCUser userInfo) {
        this.userInfo = userInfo;
    }

}
