/* Stand-in for the old object storage SDK (stubs/aliyun-oss): uploads to the stub server's file store (the README's wire paragraph). */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.AccessControlList;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;

/** The host id is kept but never contacted: files go to the app's server_base_url. */
public class OSSService {
    private String mBaseUrl;
    private String mHostId;
    private AccessControlList mAcl;
    private AuthenticationType mAuthType;
    private TokenGenerator mTokenGenerator;
    private long mClockOffsetMs;
    private ClientConfiguration mConfig = new ClientConfiguration();

    OSSService() {
    }

    public void setApplicationContext(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Unlike the SDK, which sends to the configured host, this stub builds every upload URL
        // from the app's server_base_url string resource.
        mBaseUrl = app.getString(app.getResources().getIdentifier("server_base_url", "string", app.getPackageName()));
    }

    public void setGlobalDefaultHostId(String hostId) {
        mHostId = hostId;
    }

    public void setGlobalDefaultACL(AccessControlList acl) {
        mAcl = acl;
    }

    public void setAuthenticationType(AuthenticationType type) {
        mAuthType = type;
    }

    public void setGlobalDefaultTokenGenerator(TokenGenerator generator) {
        mTokenGenerator = generator;
    }

    public void setCustomStandardTimeWithEpochSec(long epochSec) {
        mClockOffsetMs = epochSec * 1000 - System.currentTimeMillis();
    }

    public void setClientConfiguration(ClientConfiguration config) {
        mConfig = config;
    }

    public OSSBucket getOssBucket(String bucketName) {
        return new OSSBucket(bucketName);
    }

    public OSSFile getOssFile(OSSBucket bucket, String objectKey) {
        return new OSSFile(mBaseUrl, mTokenGenerator, mConfig, mClockOffsetMs, bucket.getBucketName(), objectKey);
    }
}
