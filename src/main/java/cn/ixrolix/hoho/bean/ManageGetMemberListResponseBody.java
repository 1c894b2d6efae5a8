/*
 * Response body holding the list of Manager entries. The list reference is stored as given and
 * returned unchanged, and it is null when never set.
 */
package cn.ixrolix.hoho.bean;

import cn.ixrolix.hoho.bean.entity.Manager;

import com.jalnoto.trecore.bean.TCResponseBody;

import java.util.List;

/**
 * response属性
 */
public class ManageGetMemberListResponseBody extends TCResponseBody {

    private List<Manager> manageUserInfoList;

    public List<Manager> getManageUserInfoList() {
        return manageUserInfoList;
    }

    public void setManageUserInfoList(List<Manager> manageUserInfoList) {
        this.manageUserInfoList = manageUserInfoList;
    }
}
