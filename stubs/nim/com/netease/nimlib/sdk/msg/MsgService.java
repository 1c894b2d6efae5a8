/* Stand-in for the NetEase IM SDK (stubs/nim): p2p messages and sessions. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    /** Sends a text message (a room message goes to its room). */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** The last messages with that account, oldest first. */
    InvocationFuture<List<IMMessage>> queryMessageList(String account, int limit);

    /** Sessions, newest first. */
    InvocationFuture<List<RecentContact>> queryRecentContacts();
}
