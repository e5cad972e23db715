/*
 * Lets a login handler report agreement, empty-input, error and success states.
 */
package com.telmeno.core.support.login.dialogs;

/**
 * 账号登录弹窗对登录结果的展示
 */
public interface LoginView {

    void showLoginAgreementHint();

    void showEmptyInput();

    void showLoginError(String message);

    void onLoginSucceeded();
}
