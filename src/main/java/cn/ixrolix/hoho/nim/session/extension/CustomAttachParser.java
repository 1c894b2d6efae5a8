/*
 * Wraps an attachment's type number and its optional data object into one JSON string of the form
 * the class comment shows.
 */
package cn.ixrolix.hoho.nim.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义附件的外层格式：{"type":type,"data":{...}}
 */
public class CustomAttachParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject(true);// 保持type在前
        object.put(KEY_TYPE, type);
        // With null data the "data" key is left out entirely, giving just {"type":n}.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
