/*
 * Base of every response, holding the shared header.
 */
package com.jalnoto.trecore.bean;

/**
 * 响应基类，只有header；body由子类声明
 */
public class TCResponse {

    private Header header;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    /**
     * errorCode "0" 表示成功
     */
    public static class Header {

        /**
         * Kept as a string, so success is compared against "0".
         */
        private String errorCode;
        private String errorReason;

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorReason() {
            return errorReason;
        }

        public void setErrorReason(String errorReason) {
            this.errorReason = errorReason;
        }
    }
}
