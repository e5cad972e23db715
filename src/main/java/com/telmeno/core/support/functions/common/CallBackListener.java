/*
 * Called on the main thread with the parsed result of a successful request.
 */
package com.telmeno.core.support.functions.common;

/**
 * 功能接口请求成功的回调（主线程）
 */
public interface CallBackListener<T> {

    void onSuccess(T data);
}
