/*
 * Request body for checking an account, holding the phone number and a request type. The setters
 * store both Strings exactly as given.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCRequestBody;

public class UserCheckAccountRequestBody extends TCRequestBody {

    private String phone_number;//登陆账号
    private String send_type;//请求类型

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
