/*
 * Request body for starting a live publish, carrying the stream id, quality, title, orientation
 * and an image. Each is a String that its setter stores unchanged. The class checks none of them,
 * so the caller decides which fields are filled before the request is sent.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCRequestBody;

public class LiveStartPublishRequestBody extends TCRequestBody {

    private String streamId;
    /**
     * Quality is free text, and this class defines no set of allowed values.
     */
    private String streamQuality;// 视频质量
    private String streamTitle;
    private String streamOrientation;//横竖屏
    /**
     * The image is kept as a plain String, and this class fixes no format for it.
     */
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStreamTitle() {
        return streamTitle;
    }

    public void setStreamTitle(String streamTitle) {
        this.streamTitle = streamTitle;
    }


    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getStreamQuality() {
        return streamQuality;
    }

    public void setStreamQuality(String streamQuality) {
        this.streamQuality = streamQuality;
    }

    public String getStreamOrientation() {
        return streamOrientation;
    }

    public void setStreamOrientation(String streamOrientation) {
        this.streamOrientation = streamOrientation;
    }
}
