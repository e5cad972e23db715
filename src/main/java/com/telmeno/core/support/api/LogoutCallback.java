/*
 * Notified once logging out has finished.
 */
package com.telmeno.core.support.api;

/**
 * 退出登录完成的回调
 */
public interface LogoutCallback {

    void onLogout();
}
