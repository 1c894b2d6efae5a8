/*
 * Request body shared by every login type. login_type is a string code, the phone fields and the
 * third_ fields serve different login types, and which ones are filled is left to the caller,
 * since nothing here checks them against login_type. Every field has only a setter.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCRequestBody;

/**
 * 用户登录
 */
public class UserLoginRequestBody extends TCRequestBody {

    private String login_type;//1手机 2QQ 3微信 4新浪微博
    private String user_account;//手机号
    private String user_password;//AES加密
    private String third_id;
    private String third_name;
    private String third_photo;
    private String third_token;//access_token

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    /**
     * Stores the value exactly as given; no encryption happens here, so callers must pass the
     * already encrypted password.
     */
    public void setUser_password(String user_password) {
        this.user_password = user_password;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public void setThird_name(String third_name) {
        this.third_name = third_name;
    }

    public void setThird_photo(String third_photo) {
        this.third_photo = third_photo;
    }

    public void setThird_token(String third_token) {
        this.third_token = third_token;
    }
}
