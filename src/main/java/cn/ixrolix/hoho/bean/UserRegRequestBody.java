/*
 * Request body for registering by phone number, password, verification code and client type, each
 * set through a setter that has no matching getter.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCRequestBody;

/**
 * 新用户注册
 */
public class UserRegRequestBody extends TCRequestBody {

    private String phone_number;
    private String user_password;//AES加密
    private String verification_code;//验证码
    private String user_type;//android

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    /**
     * Stores the password as given; callers must encrypt it before setting it.
     */
    public void setUser_password(String user_password) {
        this.user_password = user_password;
    }

    public void setVerification_code(String verification_code) {
        this.verification_code = verification_code;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
