package com.telmeno.core.base.services;

import com.telmeno.core.base.beans.wx.WxUserLoginResult;

/**
 * The SDK's user service: the signed-in WeChat user.
 */
public interface IUserService {
    WxUserLoginResult getWxUserInfo();
}
