/*
 * Receives WeChat login events: the raw opensdk BaseResp, the authorization result and the SDK
 * user login result.
 */
package com.telmeno.core.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信登录授权的回调：微信的原始回应、授权结果与用户登录结果
 */
public interface IWxCallback {

    void onResp(BaseResp baseResp);

    void onWxLoginAuthorizeResult(WxLoginResult result);

    void loginCallback(WxUserLoginResult result);
}
