/*
 * Lets a real-name handler report validation, ID-card, agreement and register results, or reset or
 * close.
 */
package com.telmeno.core.support.login.dialogs;

/**
 * 实名注册弹窗对校验与注册结果的展示
 */
public interface RealNameView {

    void showInvalidInput();

    void showIdCardError(String error);

    void showAgreementHint();

    void showRegisterError(String message);

    void resetInput();

    void close();
}
