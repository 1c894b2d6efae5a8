/*
 * Request body for resetting a password, holding the phone number, the new password and the
 * verification code. No field is validated or trimmed, so each setter stores exactly the String it
 * receives, null included, and the getters hand it back unchanged.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCRequestBody;

/**
 * 忘记密码
 */
public class UserForgetPwdRequestBody extends TCRequestBody {

    private String phone_number;//	登陆账号 手机号
    private String new_password;//	新密码
    private String verification_code;// 验证码

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getNew_password() {
        return new_password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }

    public String getVerification_code() {
        return verification_code;
    }

    public void setVerification_code(String verification_code) {
        this.verification_code = verification_code;
    }
}
