package com.telmeno.core.base.services;

import com.telmeno.core.base.beans.wx.WxUserLoginResult;

/**
 * The SDK's user service: the signed-in WeChat user.
 */
public interface IUserService {
    WxUserLoginResult getWxUserInfo();

    /** 用户归因（激活）的时间，毫秒 */
    long getUserAttributionTime();
}
