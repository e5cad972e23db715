/*
 * Public entry of the anti-addiction support module. It extends the lifecycle contract with
 * game-account login, a numeric login state, and user identity getters. It also adds switches for
 * auto login, dialogs, required login and ads, plus the callback used when tourist play time runs
 * out.
 */
package com.telmeno.core.support.api;

import unnamed.SessionHandler;

/**
 * 防沉迷模块对外的入口：游戏账号登录、登录状态与游玩时长限制的开关
 */
public interface SupportController extends SupportLifecycle {

    /**
     * @return 已登录时返回 true，否则开始登录流程并返回 false
     */
    boolean login(LoginCallback2 loginCallback);

    /**
     * @return 2 已登录，1 游客，0 无
     */
    int getLoginState();

    /**
     * 确认后退出登录，完成时回调
     */
    void addListener(LogoutCallback logoutCallback);

    /**
     * Sets the handler that getListener returns, which receives the tourist-timeout event.
     */
    void setListener(SupportStateCallback supportStateCallback);

    SupportStateCallback getListener();

    void setAutoLogin(boolean autoLogin);

    boolean getAutoLogin();

    void setDialogEnabled(boolean dialogEnabled);

    boolean getDialogEnabled();

    void setLoginRequired(boolean loginRequired);

    boolean getLoginRequired();

    void setAdEnabled(boolean adEnabled);

    /**
     * Returns the module's SessionHandler, whose behavior is defined by its implementation.
     */
    SessionHandler getSessionHandler();

    String getUserId();

    String getUserToken();

    String getUserName();
}
