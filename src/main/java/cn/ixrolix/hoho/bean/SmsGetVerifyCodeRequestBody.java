/*
 * Request body for requesting a verification code, holding the phone number and a send type. Both
 * are Strings, and neither format is checked here.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCRequestBody;

/**
 * 获取验证码
 */
public class SmsGetVerifyCodeRequestBody extends TCRequestBody {

    private String phone_number;
    private String send_type;// 发送方式

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getSend_type() {
        return send_type;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }
}
