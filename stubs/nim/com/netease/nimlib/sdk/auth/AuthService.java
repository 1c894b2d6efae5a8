/* Stand-in for the NetEase IM SDK (stubs/nim): login and logout. */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();

    /** Client type of the login that kicked this one out (1 = Android in the stand-in). */
    int getKickedClientType();
}
