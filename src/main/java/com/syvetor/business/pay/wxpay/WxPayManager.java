/*
 * Process-wide holder for the one pending PayCallback. The nested Holder class makes the JVM
 * create the instance lazily and only once, on the first getInstance call.
 */
package com.syvetor.business.pay.wxpay;

/**
 * 微信支付管理类
 */
public class WxPayManager {

    private PayCallback callback;

    private static class Holder {
        private static final WxPayManager instance = new WxPayManager();
    }

    public static WxPayManager getInstance() {
        return Holder.instance;
    }

    public PayCallback getCallback() {
        return callback;
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }
}
