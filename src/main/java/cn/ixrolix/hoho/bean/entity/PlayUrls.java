/*
 * Plain holder for one on-demand video's original playback address.
 */
package cn.ixrolix.hoho.bean.entity;

/**
 * 点播地址
 */
public class PlayUrls {

    /**
     * 原始点播地址
     */
    private String ORIGIN;

    public String getORIGIN() {
        return ORIGIN;
    }

    public void setORIGIN(String ORIGIN) {
        this.ORIGIN = ORIGIN;
    }

}
