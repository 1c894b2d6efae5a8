/* Stand-in for the NetEase IM SDK (stubs/nim): a pending request (never aborted by the app). */
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
}
