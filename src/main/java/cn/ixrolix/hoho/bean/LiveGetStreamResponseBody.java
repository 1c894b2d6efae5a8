/*
 * Read-only response body that returns a stream id together with the stream details, which stay as
 * raw text for callers to parse.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCResponseBody;

/**
 * response属性
 */
public class LiveGetStreamResponseBody extends TCResponseBody {

    private String id;//streamId
    private String stream;//推流信息，JSON文本字符串

    public String getId() {
        return id;
    }

    public String getStream() {
        return stream;
    }
}
