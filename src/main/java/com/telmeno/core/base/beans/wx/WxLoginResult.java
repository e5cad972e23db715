/*
 * Immutable WeChat authorization outcome holding one result code; 0 means authorized and
 * CODE_WX_NOT_INSTALLED (-1) means WeChat is absent.
 */
package com.telmeno.core.base.beans.wx;

/**
 * 微信登录授权的结果：结果码 0 为授权成功
 */
public class WxLoginResult {

    /** 没有安装微信，无法授权 */
    public static final int CODE_WX_NOT_INSTALLED = -1;

    private final int resultCode;

    public WxLoginResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
