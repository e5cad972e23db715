/*
 * Generic single-method callback delivering one asynchronous result of type T.
 */
package com.telmeno.core.adcore.core;

/**
 * 异步结果回调
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
