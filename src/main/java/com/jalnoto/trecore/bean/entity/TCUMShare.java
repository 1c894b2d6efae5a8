/*
 * Plain holder for one share (title, description, image URL and click-through link), which
 * UmengHelper.openShare copies into the share service before posting.
 */
package com.jalnoto.trecore.bean.entity;

/**
 * 分享内容
 */
public class TCUMShare {

    /**
     * Any field may stay null, because no setter checks its argument.
     */
    private String title;
    private String desc;
    private String imgUrl;
    private String targetUrl;//点击跳转地址

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
