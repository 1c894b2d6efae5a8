/* Stand-in for the NetEase IM SDK (stubs/nim): the last message of a p2p session. */
package com.netease.nimlib.sdk.msg.model;

public class RecentContact {
    private String contactId;
    private String content;
    private long time;
    private String fromAccount;

    public RecentContact(String contactId, String content, long time, String fromAccount) {
        this.contactId = contactId;
        this.content = content;
        this.time = time;
        this.fromAccount = fromAccount;
    }

    public String getContactId() {
        return contactId;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public String getFromAccount() {
        return fromAccount;
    }
}
