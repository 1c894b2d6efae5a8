/*
 * Response body holding two separate lists of TCUser. Each list reference is stored as passed in
 * and returned unchanged, and either one stays null if its setter is never called.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCResponseBody;
import com.jalnoto.trecore.bean.entity.TCUser;

import java.util.List;

/**
 * response属性
 */
public class UserGetUserByNicknameResponseBody extends TCResponseBody {

    private List<TCUser> uuserInfoList;
    private List<TCUser> nuserInfoList;

    public List<TCUser> getUuserInfoList() {
        return uuserInfoList;
    }

    public void setUuserInfoList(List<TCUser> uuserInfoList) {
        this.uuserInfoList = uuserInfoList;
    }

    public List<TCUser> getNuserInfoList() {
        return nuserInfoList;
    }

    public void setNuserInfoList(List<TCUser> nuserInfoList) {
        this.nuserInfoList = nuserInfoList;
    }
}
