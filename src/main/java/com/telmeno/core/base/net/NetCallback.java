/*
 * Generic result callback: the typed result on success, a message on failure.
 */
package com.telmeno.core.base.net;

/**
 * 网络请求的结果回调
 */
public interface NetCallback<T> {

    void onSuccess(T result);

    void onFail(String message);
}
