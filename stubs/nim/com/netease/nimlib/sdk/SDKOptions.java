/* Stand-in for the NetEase IM SDK (stubs/nim): init options (none are read). */
package com.netease.nimlib.sdk;

public class SDKOptions {
}
