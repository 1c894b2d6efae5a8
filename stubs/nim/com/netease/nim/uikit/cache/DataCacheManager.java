/* Stand-in for the NetEase IM UI kit (stubs/nim): nothing to prebuild: names are fetched on demand (NimUserInfoCache). */
package com.netease.nim.uikit.cache;

public class DataCacheManager {
    public static void buildDataCacheAsync() {
    }
}
