package com.syvetor.business.router.account.other;

/**
 * 登录流程的回调
 */
public interface LoginCallback {

    enum LOGIN_STYLE {
        WEIXIN
    }

    void onSuccess();

    void onStyleSelected(LOGIN_STYLE loginStyle);

    void onFailure();
}
