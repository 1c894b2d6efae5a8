/*
 * Request body for submitting feedback; callers fill the message, contact and image fields through
 * setters, and nothing here reads them back.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCRequestBody;

/**
 * 意见反馈
 */
public class FeedBackCommitRequestBody extends TCRequestBody {

    private String msg;//反馈内容
    private String phone;//联系方式
    private String photo;//图片地址，逗号连接

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
