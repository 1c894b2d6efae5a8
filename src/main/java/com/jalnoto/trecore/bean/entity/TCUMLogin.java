/*
 * Holds the result of a third-party login: the Umeng platform it came from, the login_type code
 * sent to the server, and the third-party id, name, photo and token. Only getters, setters and
 * toString are defined, so the object does no work of its own.
 */
package com.jalnoto.trecore.bean.entity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 第三方登录信息
 */
public class TCUMLogin {

    /**
     * Umeng's platform enum, set alongside the login_type string; nothing here keeps the two in
     * step.
     */
    private SHARE_MEDIA platform;
    private String login_type;//1手机 2QQ 3微信 4新浪微博
    private String uid;
    /**
     * The user's id on the third-party platform, next to the token that platform returned.
     */
    private String third_id;
    private String third_name;
    private String third_photo;
    private String third_token;

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public void setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getThird_id() {
        return third_id;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public String getThird_name() {
        return third_name;
    }

    public void setThird_name(String third_name) {
        this.third_name = third_name;
    }

    public String getThird_photo() {
        return third_photo;
    }

    public void setThird_photo(String third_photo) {
        this.third_photo = third_photo;
    }

    public String getThird_token() {
        return third_token;
    }

    public void setThird_token(String third_token) {
        this.third_token = third_token;
    }

    /**
     * Lists all seven fields in declaration order, nulls printed as "null".
     */
    @Override
    public String toString() {
        return "TCUMLogin{platform=" + platform + ", login_type=" + login_type + ", uid=" + uid
                + ", third_id=" + third_id + ", third_name=" + third_name + ", third_photo="
                + third_photo + ", third_token=" + third_token + "}";
    }
}
