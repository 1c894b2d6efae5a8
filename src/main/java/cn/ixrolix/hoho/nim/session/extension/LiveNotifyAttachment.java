/*
 * Custom attachment of the LiveNotify type that carries one string. It writes the string under the
 * liveNotify key when packed and reads it back from that key when parsed.
 */
package cn.ixrolix.hoho.nim.session.extension;

import com.alibaba.fastjson.JSONObject;

public class LiveNotifyAttachment extends CustomAttachment {

    private final String KEY_LIVE_NOTIFY = "liveNotify";

    private String liveNotify;

    public LiveNotifyAttachment() {
        super(CustomAttachmentType.LiveNotify);
    }

    public String getLiveNotify() {
        return liveNotify;
    }

    public void setLiveNotify(String liveNotify) {
        this.liveNotify = liveNotify;
    }

    @Override
    protected void parseData(JSONObject data) {
        // If the key is absent, fastjson's getString returns null, so liveNotify becomes null
        // instead of raising an error.
        liveNotify = data.getString(KEY_LIVE_NOTIFY);
    }

    @Override
    protected JSONObject packData() {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_LIVE_NOTIFY, liveNotify);
        return jsonObject;
    }

}
