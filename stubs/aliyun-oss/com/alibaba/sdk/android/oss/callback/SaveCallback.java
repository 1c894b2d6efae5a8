/* Stand-in for the old object storage SDK (stubs/aliyun-oss): uploads to the stub server's file store (the README's wire paragraph). */
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.model.OSSException;

/** Called on the upload's background thread. */
public interface SaveCallback {
    void onSuccess(String objectKey);

    void onProgress(String objectKey, int byteCount, int totalSize);

    void onFailure(String objectKey, OSSException exception);
}
