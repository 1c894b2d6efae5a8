/* Stand-in for the camera streaming SDK (stubs/pili): a device and an encoder that stream nowhere. */
package com.pili.pldroid.streaming;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamingProfile {
    public enum ENCODING_ORIENTATION { LAND, PORT }

    public enum EncoderRCModes { QUALITY_PRIORITY }

    /** A stream as the server describes it; the publish URL is rtmp://<hosts.publish.rtmp>/<hub>/<title>. */
    public static class Stream {
        final String id;
        final String publishUrl;

        public Stream(JSONObject json) throws JSONException {
            id = json.getString("id");
            publishUrl = "rtmp://" + json.getJSONObject("hosts").getJSONObject("publish").getString("rtmp")
                    + "/" + json.getString("hub") + "/" + json.getString("title");
        }
    }

    public static class SendingBufferProfile {
        public SendingBufferProfile(float low, float high, float durationLimit, long lowThresholdTimeout) {
        }
    }

    Stream mStream;

    public StreamingProfile setStream(Stream stream) {
        mStream = stream;
        return this;
    }

    /**
     * These setters ignore their argument and only return this, where the SDK configures
     * orientation, quality, encoding size, rate control and send buffering.
     */
    public StreamingProfile setEncodingOrientation(ENCODING_ORIENTATION orientation) {
        return this;
    }

    public StreamingProfile setVideoQuality(int quality) {
        return this;
    }

    public StreamingProfile setAudioQuality(int quality) {
        return this;
    }

    public StreamingProfile setEncodingSizeLevel(int level) {
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        return this;
    }

    public StreamingProfile setSendingBufferProfile(SendingBufferProfile profile) {
        return this;
    }
}
