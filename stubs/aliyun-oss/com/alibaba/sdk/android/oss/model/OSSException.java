/* Stand-in for the old object storage SDK (stubs/aliyun-oss): uploads to the stub server's file store (the README's wire paragraph). */
package com.alibaba.sdk.android.oss.model;

public class OSSException extends Exception {
    public OSSException(String message, Exception cause) {
        super(message, cause);
    }

    /** The cause, or this exception when the server refused the upload. */
    public Exception getException() {
        Throwable cause = getCause();
        return cause instanceof Exception ? (Exception) cause : this;
    }
}
