/*
 * Request body for completing a user profile; each field has only a setter, so any field the
 * caller does not set stays null.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCRequestBody;

/**
 * 完善用户资料
 */
public class UserAddMessageRequestBody extends TCRequestBody {

    private String photo;
    private String nickname;
    private String sex;
    private String personalSignature;
    private String likeId;//爱好id，逗号连接

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setPersonalSignature(String personalSignature) {
        this.personalSignature = personalSignature;
    }

    /**
     * Expects hobby ids already joined with commas, for example ids 3 and 7 as "3,7"; this class
     * does no joining or checking.
     */
    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }
}
