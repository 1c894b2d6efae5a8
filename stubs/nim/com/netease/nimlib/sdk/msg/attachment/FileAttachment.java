/* Stand-in for the NetEase IM SDK (stubs/nim): an attached file (path is local only). */
package com.netease.nimlib.sdk.msg.attachment;

import com.google.gson.JsonObject;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String md5;
    protected String url;
    protected long size;

    @Override
    public String toJson(boolean send) {
        JsonObject o = new JsonObject();
        if (!send) {
            o.addProperty("path", path);
        }
        o.addProperty("md5", md5);
        o.addProperty("url", url);
        o.addProperty("size", size);
        return o.toString();
    }
}
