/* Stand-in for the old object storage SDK (stubs/aliyun-oss): uploads to the stub server's file store (protocol.md §2). */
package com.alibaba.sdk.android.oss.model;

public interface TokenGenerator {
    String generateToken(String httpMethod, String md5, String type, String date, String ossHeaders, String resource);
}
