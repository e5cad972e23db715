/*
 * The three values are fixed by the constructor and only read back through getters, with no
 * setters, so a caller builds a new request for each login attempt.
 */
package com.telmeno.core.support.net.decode;

/**
 * 游戏账号登录的请求体：账号密码登录，或以保存的凭证登录
 */
public class GameAccountLoginRequest {

    private String userName;
    private String password;
    private String token;

    public GameAccountLoginRequest(String userName, String password, String token) {
        this.userName = userName;
        this.password = password;
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }
}
