/*
 * The default call method parses the event text, reads its status code, and passes the parsed
 * object to one of four empty hooks. Implementers override only the events they need.
 */
package com.syvetor.business.cocos.feed_display_support;

import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把广告事件回传给网页或游戏：JSON 文本，带广告位与状态码。
 * 广告管理类调用 call；网页桥按事件实现加载成功/失败、展示成功/失败，call 按状态码分发给它们
 */
public interface JsCallback {

    /** 状态码：加载成功、加载失败、展示成功、展示失败（与 FeedAdManager 回传的一致） */
    int STATUS_LOADED = 1;
    /**
     * No constant has the value 3. A status of 3, like any other unlisted value, falls to default
     * and is ignored.
     */
    int STATUS_LOAD_FAILED = 2;
    int STATUS_SHOWED = 4;
    int STATUS_SHOW_FAILED = 5;

    default void call(String js) {
        JSONObject obj;
        try {
            obj = new JSONObject(js);
        } catch (JSONException e) {
            e.printStackTrace();
            // Text that is not a JSON object reaches no hook at all.
            return;
        }
        // 状态码与广告位在广告管理类写入的（隐藏的）键下
        switch (obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // optInt gives 0 when the key is missing or not numeric, and 0 also lands in default.
            case STATUS_LOADED:
                loadAdSucessed(obj);
                break;
            case STATUS_LOAD_FAILED:
                loadAdFailed(obj);
                break;
            case STATUS_SHOWED:
                showSuccessed(obj);
                break;
            case STATUS_SHOW_FAILED:
                showFailed(obj);
                break;
            default:
                break;
        }
    }

    default void loadAdSucessed(JSONObject obj) {
    }

    default void loadAdFailed(JSONObject obj) {
    }

    default void showSuccessed(JSONObject obj) {
    }

    default void showFailed(JSONObject obj) {
    }
}
