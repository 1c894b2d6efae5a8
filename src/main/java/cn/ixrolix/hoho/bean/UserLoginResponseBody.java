/*
 * Read-only login reply that holds the session token, the user uuid and the token expiry, all kept
 * as strings.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCResponseBody;

/**
 * response属性
 */
public class UserLoginResponseBody extends TCResponseBody {

    private String tokenId;
    private String UUID;//用户uuid，也是IM帐号
    private String expired_time;//token过期时间

    public String getTokenId() {
        return tokenId;
    }

    public String getUUID() {
        return UUID;
    }

    /**
     * Returned as the raw string; no parsing into a time happens here.
     */
    public String getExpired_time() {
        return expired_time;
    }
}
