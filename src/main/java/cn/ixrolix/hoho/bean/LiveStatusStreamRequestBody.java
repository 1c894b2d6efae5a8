/*
 * Request body holding a single publish id string, stored and returned unchanged by its accessors.
 */
package cn.ixrolix.hoho.bean;

import com.jalnoto.trecore.bean.TCRequestBody;

public class LiveStatusStreamRequestBody extends TCRequestBody {

    private String publishId;

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }
}
