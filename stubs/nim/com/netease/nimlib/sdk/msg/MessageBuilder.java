/* Stand-in for the NetEase IM SDK (stubs/nim): builds messages to send. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.Im;
import com.netease.nimlib.Msg;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {
    public static IMMessage createTextMessage(String to, SessionTypeEnum type, String text) {
        return Im.text(new Msg(), to, type, text);
    }
}
