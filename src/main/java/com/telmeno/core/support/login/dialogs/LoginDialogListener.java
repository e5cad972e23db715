/*
 * Events that AccountLoginDialog reports while shown through show(LoginDialogListener).
 */
package com.telmeno.core.support.login.dialogs;

/**
 * 登录弹窗的事件
 */
public interface LoginDialogListener {

    void onDialogShown();

    void onDialogConfirm();

    void onDialogCancel();

    void onDialogDismissed();

    /**
     * 登录未成功时的提示文字
     */
    void onInputSubmitted(String text);
}
