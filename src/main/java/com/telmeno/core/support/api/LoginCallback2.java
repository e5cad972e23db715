/*
 * Callback for game-account login that adds the server's login response to the login dialog
 * events.
 */
package com.telmeno.core.support.api;

import com.telmeno.core.support.login.dialogs.LoginDialogListener;
import com.telmeno.core.support.net.decode.GameAccountLoginResponse;

/**
 * 游戏账号登录的回调：登录弹窗的事件，以及登录成功时服务端的应答
 */
public interface LoginCallback2 extends LoginDialogListener {

    void onLoginResponse(GameAccountLoginResponse loginResponse);
}
