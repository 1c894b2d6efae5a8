/*
 * Request body for a user search, carrying the nickname keyword to match.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCRequestBody;

/**
 * 搜索用户
 */
public class UserGetUserByNicknameRequestBody extends TCRequestBody {

    private String nickname;//关键字

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
