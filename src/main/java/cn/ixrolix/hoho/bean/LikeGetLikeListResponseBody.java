/*
 * Response body that holds the hobby list as LikeInfo entries; the class exposes the list
 * read-only, with no setter.
 */
package cn.ixrolix.hoho.bean;

import cn.ixrolix.hoho.bean.entity.LikeInfo;

import com.jalnoto.trecore.bean.TCResponseBody;

import java.util.List;

/**
 * response属性
 */
public class LikeGetLikeListResponseBody extends TCResponseBody {

    private List<LikeInfo> likeInfo;//爱好列表

    public List<LikeInfo> getLikeInfo() {
        return likeInfo;
    }
}
