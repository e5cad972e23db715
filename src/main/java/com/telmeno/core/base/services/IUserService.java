package com.telmeno.core.base.services;

import com.android.volley.Response;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;

import org.json.JSONObject;

/**
 * The SDK's user service: the signed-in WeChat user.
 */
public interface IUserService {
    WxUserLoginResult getWxUserInfo();

    /** 以广告请求的设备信息登录sdk用户，成功后 getWxUserInfo 得到这个用户 */
    void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

    /** 登录的用户已绑定微信 */
    boolean hasBindWxInfo();

    /** 登录的用户已绑定支付宝 */
    boolean hasBindAliInfo();

    /** 用户归因（激活）的时间，毫秒 */
    long getUserAttributionTime();

    /** 把设备的 CDID 记到登录的用户上 */
    void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);
}
