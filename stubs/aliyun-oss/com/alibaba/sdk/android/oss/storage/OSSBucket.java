/* Stand-in for the old object storage SDK (stubs/aliyun-oss): uploads to the stub server's file store (the README's wire paragraph). */
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.model.AccessControlList;

public class OSSBucket {
    private final String mName;
    private AccessControlList mAcl;
    private String mHostId;

    public OSSBucket(String name) {
        mName = name;
    }

    public String getBucketName() {
        return mName;
    }

    public void setBucketACL(AccessControlList acl) {
        mAcl = acl;
    }

    public void setBucketHostId(String hostId) {
        mHostId = hostId;
    }
}
