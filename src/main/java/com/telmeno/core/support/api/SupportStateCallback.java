/*
 * Lets the host replace the default exit when tourist time expires.
 */
package com.telmeno.core.support.api;

/**
 * 游客游玩时长用完时的处理，默认退出应用
 */
public interface SupportStateCallback {

    void onTouristTimeoutAndExitApp();
}
