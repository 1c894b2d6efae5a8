/*
 * Plain holder for a live stream's three playback addresses, one per protocol: FLV, HLS and RTMP.
 */
package cn.ixrolix.hoho.bean.entity;

/**
 * 直播地址
 */
public class LivePlayUrls {

    /**
     * FLV播放方式
     */
    private String FLV;

    /**
     * HLS方式
     */
    private String HLS;

    /**
     * RTMP播放方式
     */
    private String RTMP;

    public String getFLV() {
        return FLV;
    }

    public void setFLV(String FLV) {
        this.FLV = FLV;
    }

    public String getHLS() {
        return HLS;
    }

    public void setHLS(String HLS) {
        this.HLS = HLS;
    }

    public String getRTMP() {
        return RTMP;
    }

    public void setRTMP(String RTMP) {
        this.RTMP = RTMP;
    }

}
