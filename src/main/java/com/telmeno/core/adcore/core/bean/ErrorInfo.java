/*
 * Error code and message passed to IAdListener2 show and stimulate failure callbacks; the
 * no-argument constructor leaves code 0 and message null.
 */
package com.telmeno.core.adcore.core.bean;

/**
 * 广告失败的错误码与信息
 */
public class ErrorInfo {

    private int code;
    private String message;

    public ErrorInfo() {
    }

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
