/*
 * Called on the main thread with the failed request's CommonResp.
 */
package com.telmeno.core.support.functions.common;

/**
 * 功能接口请求失败的回调（主线程）
 */
public interface CallBackErrorListener {

    void onError(CommonResp resp);
}
