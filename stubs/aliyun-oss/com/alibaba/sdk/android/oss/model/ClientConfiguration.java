/* Stand-in for the old object storage SDK (stubs/aliyun-oss): uploads to the stub server's file store (the README's wire paragraph). */
package com.alibaba.sdk.android.oss.model;

public class ClientConfiguration {
    int mConnectTimeout = 30000, mSocketTimeout = 30000;

    public void setConnectTimeout(int ms) {
        mConnectTimeout = ms;
    }

    public void setSocketTimeout(int ms) {
        mSocketTimeout = ms;
    }

    public void setMaxConcurrentTaskNum(int n) {
    }

    public void setIsSecurityTunnelRequired(boolean required) {
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public int getSocketTimeout() {
        return mSocketTimeout;
    }
}
