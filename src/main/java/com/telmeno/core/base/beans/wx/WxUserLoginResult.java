package com.telmeno.core.base.beans.wx;

/**
 * 微信用户登录结果
 */
public class WxUserLoginResult {

    private String currentIp;
    private String currentCity;

    public String getCurrentIp() {
        return currentIp;
    }

    public String getCurrentCity() {
        return currentCity;
    }
}
