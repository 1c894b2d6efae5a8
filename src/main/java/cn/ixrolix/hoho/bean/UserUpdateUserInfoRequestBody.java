/*
 * Request body for changing user profile fields. Every field starts null and has only a setter, so
 * a field the caller does not set stays null. All values, including age and birthdate, are plain
 * strings, so no format is enforced here.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCRequestBody;

/**
 * 修改用户信息，只发送要改的字段
 */
public class UserUpdateUserInfoRequestBody extends TCRequestBody {

    /**
     * Names the account whose profile is changed; it is sent alongside whichever fields are set.
     */
    private String accid;//用户uuid
    private String nick_name;
    private String personal_signature;
    private String likeId;//爱好id，逗号连接
    private String photo;
    private String sex;
    private String birthdate;
    private String age;
    private String constellation;
    private String emotional;

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setPersonal_signature(String personal_signature) {
        this.personal_signature = personal_signature;
    }

    /**
     * Takes hobby ids already joined with commas, for example "3,7"; this class does no joining.
     */
    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setEmotional(String emotional) {
        this.emotional = emotional;
    }
}
