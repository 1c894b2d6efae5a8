/*
 * Extends the whole response type rather than a body type, so the version number and download URL
 * sit beside the header; both are read-only.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCResponse;

/**
 * 获取最新版本，字段在header旁边，没有body
 */
public class TopVersionResponse extends TCResponse {

    private String versionNum;//最新版本号
    private String loadUrl;//apk下载地址

    public String getVersionNum() {
        return versionNum;
    }

    public String getLoadUrl() {
        return loadUrl;
    }
}
