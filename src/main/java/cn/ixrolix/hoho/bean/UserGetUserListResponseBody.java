/*
 * Response body that exposes a read-only user list; callers must check for null before iterating
 * it.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCResponseBody;
import com.jalnoto.trecore.bean.entity.TCUser;

import java.util.List;

/**
 * response属性
 */
public class UserGetUserListResponseBody extends TCResponseBody {

    private List<TCUser> attentionList;//为null时表示没有数据

    public List<TCUser> getAttentionList() {
        return attentionList;
    }
}
