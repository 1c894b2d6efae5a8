/*
 * Request body for following an account, naming the user, the target account and a follow flag,
 * each a String that its setter stores unchanged.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCRequestBody;

public class RelatedAddRequestBody extends TCRequestBody {

    private String attention_uuid;//想要关注的角色的uuid

    private String user_uuid;//用户的id

    /**
     * Unlike BanPushLiveRequestBody, this class defines no constants for the flag, and any string
     * is accepted.
     */
    private String relatedFlag;//关注标志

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

    public String getRelatedFlag() {
        return relatedFlag;
    }

    public void setRelatedFlag(String relatedFlag) {
        this.relatedFlag = relatedFlag;
    }
}
