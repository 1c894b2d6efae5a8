/*
 * A Serializable user profile in which every value is a String, counts and flags included, so
 * callers parse numbers themselves and must allow for null wherever a field was never filled. Some
 * fields have getters but no setters, such as userId, accountName, gradeNo and the counters. These
 * can be filled only by reflection-based reading, such as Gson or Java deserialization. birthdate
 * has a setter but no getter. Being Serializable lets a whole profile travel in an Intent extra or
 * a Bundle.
 */
package com.jalnoto.trecore.bean.entity;

import java.io.Serializable;

/**
 * 用户信息，数字和标志也都是String
 */
public class TCUser implements Serializable {

    private String uuid;
    private String userId;
    private String accountName;
    private String nickname;
    private String photo;//头像
    private String sex;//0女 1男
    private String gradeNo;//等级
    private String integral;//积分
    private String attentionNum;//关注数
    private String fansNumber;//粉丝数
    /**
     * If this is read with the default Gson, field names are the JSON keys, so renaming this
     * underscored field would stop it being filled.
     */
    private String demand_num;//作品数
    private String currentAmt;//收益
    private String moneyNum;//金币
    private String topicNum;
    private String personalSignature;
    private String like;//爱好名称，逗号连接
    private String birthdate;
    /**
     * age and birthdate are set independently and nothing here derives one from the other, so the
     * two can disagree.
     */
    private String age;
    private String constellation;//星座
    private String emotional;//情感状态
    /**
     * flag uses 0, 1 and 2 for follow state, while attentionFlag treats "0" as already followed;
     * the two encodings are opposite, so don't compare one against the other's values.
     */
    private String flag;//0未关注 1已关注 2互相关注
    private String attentionFlag;//"0"表示已关注
    private String banLiveFlag;//0接受推送 1不接受

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getGradeNo() {
        return gradeNo;
    }

    public String getIntegral() {
        return integral;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    public String getFansNumber() {
        return fansNumber;
    }

    public String getDemand_num() {
        return demand_num;
    }

    public String getCurrentAmt() {
        return currentAmt;
    }

    public String getMoneyNum() {
        return moneyNum;
    }

    public String getTopicNum() {
        return topicNum;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    public void setPersonalSignature(String personalSignature) {
        this.personalSignature = personalSignature;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getEmotional() {
        return emotional;
    }

    public void setEmotional(String emotional) {
        this.emotional = emotional;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getAttentionFlag() {
        return attentionFlag;
    }

    public String getBanLiveFlag() {
        return banLiveFlag;
    }

    public void setBanLiveFlag(String banLiveFlag) {
        this.banLiveFlag = banLiveFlag;
    }
}
