/*
 * Request body naming a user, the account they follow and a flag for whether that account's live
 * pushes reach the user; the two constants give the flag's values.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCRequestBody;

public class BanPushLiveRequestBody extends TCRequestBody {

    public static final String PUSH_ACCEPT = "0";//接受推送
    public static final String PUSH_REFUSED = "1";//不接受推送

    private String attention_uuid;//想要收藏的角色的uuid（用户或官方号）

    private String user_uuid;//用户的id

    /**
     * The setter stores any string, including null; nothing here limits it to PUSH_ACCEPT or
     * PUSH_REFUSED.
     */
    private String banLiveFlag;

    public String getAttention_uuid() {
        return attention_uuid;
    }

    public void setAttention_uuid(String attention_uuid) {
        this.attention_uuid = attention_uuid;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public String getBanLiveFlag() {
        return banLiveFlag;
    }

    public void setBanLiveFlag(String banLiveFlag) {
        this.banLiveFlag = banLiveFlag;
    }
}
