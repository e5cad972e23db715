/*
 * Forwards a success result or a failure message straight to the callback on the calling thread; a
 * null callback throws.
 */
package com.telmeno.core.base.net;

/**
 * 把请求结果交给回调
 */
public class ResponseDispatcher {

    private ResponseDispatcher() {
    }

    public static <T> void dispatchSuccess(NetCallback<T> callback, T result) {
        callback.onSuccess(result);
    }

    public static void dispatchError(NetCallback<?> callback, String message) {
        callback.onFail(message);
    }
}
