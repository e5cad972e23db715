/*
 * Read-only view of a logged-in SDK user: id, current IP and city, plus whether WeChat and Ali
 * withdrawal accounts are bound; unset fields read as null, or false for the two flags.
 */
package com.telmeno.core.base.beans.wx;

/**
 * 微信用户登录结果
 */
public class WxUserLoginResult {

    private String userId;
    private String currentIp;
    private String currentCity;
    /** 用户已绑定的提现账号 */
    private boolean bindWx;
    private boolean bindAli;

    public String getUserId() {
        return userId;
    }

    public String getCurrentIp() {
        return currentIp;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public boolean isBindWx() {
        return bindWx;
    }

    public boolean isBindAli() {
        return bindAli;
    }
}
