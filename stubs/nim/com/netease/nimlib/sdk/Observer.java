/* Stand-in for the NetEase IM SDK (stubs/nim): an event listener, fed on the main thread. */
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
