/*
 * Single entry point for starting a one-to-one chat, passing the account straight to the NIM UI
 * kit's P2P session screen.
 */
package cn.ixrolix.hoho.nim.session;

import android.content.Context;

import com.netease.nim.uikit.NimUIKit;

/**
 * 会话入口
 */
public class SessionHelper {

    /**
     * 打开与account的单聊。from：入口（用户主页传1），不影响界面
     */
    public static void startLiveP2PSession(Context context, String account, int from) {
        // The from argument is dropped here, so every entry point opens the same chat screen.
        NimUIKit.startP2PSession(context, account);
    }
}
