/*
 * Reports Ali login authorization: a result on success, otherwise an error string.
 */
package com.telmeno.core.base.beans.ali;

/**
 * 支付宝登录授权的回调
 */
public interface IAliCallback {

    void onLoginSuccessful(AliLoginResult result);

    void onLoginFailure(String error);
}
