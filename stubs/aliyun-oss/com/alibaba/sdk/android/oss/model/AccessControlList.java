/* Stand-in for the old object storage SDK (stubs/aliyun-oss): uploads to the stub server's file store (the README's wire paragraph). */
package com.alibaba.sdk.android.oss.model;

public enum AccessControlList { PRIVATE }
