/*
 * Receives an Alipay authorization outcome: a cancel, success with an AlipayAuthBean, or an error
 * message.
 */
package com.syvetor.business.router.account.alipay;

public interface AlipayAuthCallback {

    void onCancel();
    void onSuccess(AlipayAuthBean bean);
    void onError(String error);
}
