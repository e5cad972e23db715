/*
 * Deep-copies JSON by serializing it and parsing the text again.
 */
package com.telmeno.core.base.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求与应答数据的处理
 */
public class NetDataHelper {

    private NetDataHelper() {
    }

    /**
     * 一份拷贝（交给别的线程处理时与原对象互不影响）
     */
    public static JSONObject wrap(JSONObject json) {
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
