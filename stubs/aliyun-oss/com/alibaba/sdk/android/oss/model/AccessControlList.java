/* Stand-in for the old object storage SDK (stubs/aliyun-oss): uploads to the stub server's file store (protocol.md §2). */
package com.alibaba.sdk.android.oss.model;

public enum AccessControlList { PRIVATE }
