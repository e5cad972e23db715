/*
 * Bean for the login reply, filled through setters and read through getters. Nothing is validated
 * or derived here.
 */
package com.telmeno.core.support.net.decode;

/**
 * 游戏账号登录的应答：登录凭证、设备号、是否成年与未成年人每日可玩小时数
 */
public class GameAccountLoginResponse {

    private String token;
    private String deviceId;
    /**
     * Defaults to false, so a response whose flag is never set reads as not adult.
     */
    private boolean isAdult;
    /**
     * A number of hours that can be fractional, e.g. 1.5 for an hour and a half. It is 0.0 until
     * set.
     */
    private double juvenilesPlayGameMaxHour;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public boolean getIsAdult() {
        return isAdult;
    }

    public void setIsAdult(boolean isAdult) {
        this.isAdult = isAdult;
    }

    public double getJuvenilesPlayGameMaxHour() {
        return juvenilesPlayGameMaxHour;
    }

    public void setJuvenilesPlayGameMaxHour(double juvenilesPlayGameMaxHour) {
        this.juvenilesPlayGameMaxHour = juvenilesPlayGameMaxHour;
    }
}
