/*
 * Base for custom message attachments that stores the type number and produces the SDK's JSON by
 * combining it with the subclass's data object through CustomAttachParser.
 */
package cn.ixrolix.hoho.nim.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息附件基类：子类只负责data部分，外层{"type","data"}由CustomAttachParser打包
 */
public abstract class CustomAttachment implements MsgAttachment {

    // 附件类型，见CustomAttachmentType
    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    // 解析data
    protected abstract void parseData(JSONObject data);

    // 打包data
    protected abstract JSONObject packData();

    /**
     * The send flag is ignored, so the same JSON is produced for sending and for local storage.
     */
    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }
}
