package com.syvetor.business.cocos.feed_display_support;

/**
 * 把广告事件回传给网页或游戏：JSON 文本，带广告位与状态码
 */
public interface JsCallback {

    void call(String js);
}
