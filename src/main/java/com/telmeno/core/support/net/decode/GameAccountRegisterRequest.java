/*
 * Bean for the registration request holding account name, password, real name and ID card number.
 * Each has a plain getter and setter and is null until set, and nothing is checked or trimmed
 * here, so values go out exactly as they were set.
 */
package com.telmeno.core.support.net.decode;

/**
 * 游戏账号实名注册的请求体
 */
public class GameAccountRegisterRequest {

    private String userName;
    private String password;
    private String realname;
    private String idcard;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
}
