/*
 * Uploads avatar images to Alibaba Cloud OSS through one lazily built OSSService shared by the
 * whole process. init only switches SDK logging; getOSSService builds the shared service once,
 * wiring in the signing token generator and client configuration, and getOSSBucket and
 * uploadAvatar reuse it. An upload resolves a private bucket, names the object "avatar/" plus a
 * random UUID, and starts a resumable background upload whose outcome reaches a SaveCallback. The
 * TCSaveCallback overload wraps that callback to log progress and failures and forward only
 * success and failure to the caller.
 */
package cn.ixrolix.hoho.helper;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.AccessControlList;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.alibaba.sdk.android.oss.util.OSSLog;
import com.alibaba.sdk.android.oss.util.OSSToolKit;
import com.jalnoto.trecore.TCApp;
import com.jalnoto.trecore.util.LogUtil;

import java.io.FileNotFoundException;
import java.util.UUID;

/**
 * 阿里云服务助手类
 */
public class AliyunHelper {

    /**
     * Log tag used by the callback adapter in the TCSaveCallback overload of uploadAvatar.
     */
    private static final String TAG = "AliyunHelper";

    // 阿里云OSS
    private static OSSService mOSSService;

    /**
     * 初始化
     */
    public static void init(Context context) {
        LogUtil.i("初始化数据 -> AliyunHelper");
        // Only logging is set here; the OSS service itself is not created until the first
        // getOSSService call.
        if (TCApp.get().DEBUG_ALIYUN_OSS) {
            OSSLog.enableLog(); // 开启日志
        } else {
            OSSLog.disableLog(); // 关闭日志
        }
    }

    /**
     * 阿里云OSS 令牌生成对象
     *
     * @return TokenGenerator
     */
    public static TokenGenerator getTokenGenerator() {
        // Builds the canonical string from the request parts joined by line breaks and signs it;
        // ossHeaders is joined to resource with no separator, so any line break between them must
        // already end ossHeaders.
        TokenGenerator tokenGenerator = new TokenGenerator() {
            @Override
            public String generateToken(String httpMethod, String md5, String type, String date,
                    String ossHeaders, String resource) {
                // 按照OSS规范创建授权规范字符串
                String content = httpMethod + "\n" + md5 + "\n" + type + "\n"
                        + date + "\n" + ossHeaders + resource;
                // 生成认证令牌
                return OSSToolKit.generateToken("YOUR_ACCESS_KEY_ID",
                        "YOUR_ACCESS_KEY_SECRET", content);
            }
        };
        // Each call returns a new generator, but getOSSService calls this only while building the
        // shared service, so in practice one generator is used.
        return tokenGenerator;
    }

    /**
     * 阿里云OSS 客户端配置类
     *
     * @return ClientConfiguration
     */
    public static ClientConfiguration getClientConfiguration() {
        // A fresh configuration is built on every call and applied to the shared service only when
        // that service is first built.
        ClientConfiguration configuration = new ClientConfiguration();
        // 设置http连接超时时间，默认30秒
        configuration.setConnectTimeout(30000); // 30s
        // 设置http接收超时时间，默认30秒
        configuration.setSocketTimeout(30000); // 30s
        // 设置最大并发请求数，默认5个
        configuration.setMaxConcurrentTaskNum(5); // 最大并发
        // 是否开启加密传输功能，默认不开启
        configuration.setIsSecurityTunnelRequired(false);
        return configuration;
    }

    /**
     * 阿里云OSS服务
     *
     * @param context Context
     *
     * @return OSSService
     */
    public static OSSService getOSSService(Context context) {
        // The service is built on the first call only; later calls return the same instance and
        // ignore their context argument, so the service keeps the context passed first.
        if (null == mOSSService) {
            // 初始化OSS服务
            mOSSService = OSSServiceProvider.getService();
            // 设置运行OSS模块的应用程序上下文
            mOSSService.setApplicationContext(context);
            // 设置全局默认的Endpoint地址
            mOSSService.setGlobalDefaultHostId("oss-cn-beijing.aliyuncs.com");
            // 设置全局默认的ACL权限
            mOSSService.setGlobalDefaultACL(AccessControlList.PRIVATE);
            // 设置授权类型：
            // 1.ORIGIN_AKSK：使用原始AccessKeyId和AccessKeySecrect
            // 2.STS_TOKEN：使用阿里云STS token机制
            mOSSService.setAuthenticationType(AuthenticationType.ORIGIN_AKSK);
            // 设置全局默认的加签器
            mOSSService.setGlobalDefaultTokenGenerator(getTokenGenerator());
            // 获取标准的GMT时间（单位：秒）
            long standardTimeWithEpochSec = System.currentTimeMillis() / 1000;
            // 设置标准的GMT时间
            mOSSService.setCustomStandardTimeWithEpochSec(standardTimeWithEpochSec);
            // 设置客户端配置
            mOSSService.setClientConfiguration(getClientConfiguration());
        }
        return mOSSService;
    }

    /**
     * 阿里云OSS Bucket
     *
     * @param context   Context
     * @param bucketKey String
     *
     * @return OSSBucket
     */
    public static OSSBucket getOSSBucket(Context context, String bucketKey) {
        // ACL and endpoint are set on the bucket on every call and match the service-wide defaults
        // set in getOSSService.
        OSSBucket ossBucket = getOSSService(context).getOssBucket(bucketKey);
        // 设置bucket的ACL权限(私有权限)
        ossBucket.setBucketACL(AccessControlList.PRIVATE);
        // 设置bucket所在的endpoint
        ossBucket.setBucketHostId("oss-cn-beijing.aliyuncs.com");
        return ossBucket;
    }

    /**
     * 上传头像
     *
     * @param context       Context
     * @param localFilePath String
     * @param saveCallback  SaveCallback
     */
    public static void uploadAvatar(Context context, String localFilePath,
            SaveCallback saveCallback) {
        // FileNotFoundException is reported to the same callback right away, using the local path
        // as the key, so callers handle a missing file through onFailure just like an upload
        // failure.
        try {
            OSSBucket ossBucket = getOSSBucket(context, "beibanqiu");
            // Each upload gets a new random key such as "avatar/" followed by a UUID, with no file
            // extension, so uploading the same file twice produces two distinct objects.
            OSSFile ossFile = getOSSService(context).getOssFile(ossBucket,
                    "avatar/" + UUID.randomUUID().toString());
            // The content type is always image/jpeg, whatever the local file actually contains.
            ossFile.setUploadFilePath(localFilePath, "image/jpeg");
            // 开启上传MD5校验
            ossFile.enableUploadCheckMd5sum();
            // Returns at once; the result arrives later through saveCallback's onSuccess or
            // onFailure.
            ossFile.ResumableUploadInBackground(saveCallback);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            saveCallback.onFailure(localFilePath, new OSSException(localFilePath, e));
        }
    }

    /**
     * 上传头像，结果通过TCSaveCallback回调
     */
    public static void uploadAvatar(Context context, String localFilePath,
            final TCSaveCallback tcSaveCallback) {
        // Adapts the SDK callback to TCSaveCallback, logging each event before forwarding it.
        uploadAvatar(context, localFilePath, new SaveCallback() {
            @Override
            public void onSuccess(String ossObjectKey) {
                LogUtil.i(TAG, "[onSuccess] - " + ossObjectKey + " upload success!");
                tcSaveCallback.onSuccess(ossObjectKey);
            }

            // 上传进度的报告
            @Override
            public void onProgress(String ossObjectKey, int byteCount, int totalSize) {
                // Progress is only logged, because TCSaveCallback has no progress method to
                // forward it to.
                LogUtil.i(TAG, "[onProgress] - current upload " + ossObjectKey
                        + " bytes: " + byteCount + " in total: " + totalSize);
            }

            // 处理上传失败的情况
            @Override
            public void onFailure(String ossObjectKey, OSSException ossException) {
                LogUtil.i(TAG, "[onFailure] - upload " + ossObjectKey + " failed!\n"
                        + ossException.toString());
                ossException.printStackTrace();
                ossException.getException().printStackTrace();
                LogUtil.printStackTrace(ossException);
                // Forwarded only after the exception has been logged by both printStackTrace and
                // LogUtil.
                tcSaveCallback.onFailure(ossObjectKey, ossException);
            }
        });
    }

    /**
     * Caller-facing upload result with just the two terminal outcomes; onSuccess receives the OSS
     * object key.
     */
    public interface TCSaveCallback {

        void onSuccess(String ossObjectKey);

        void onFailure(String ossObjectKey, OSSException ossException);

    }

}
