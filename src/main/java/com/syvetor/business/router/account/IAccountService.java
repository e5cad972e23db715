/*
 * Declares the account service that ARouter can supply as an IProvider. It covers reading user
 * identity and token, starting login by screen, by callback or with Alipay, and binding Weixin and
 * Alipay accounts. It also covers logging out and refreshing the token, the user config and the
 * channel.
 */
package com.syvetor.business.router.account;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;

import unnamed.LoginCallback2;
import unnamed.TaskCallback;
import unnamed.UserInfo;

/**
 * 用户模块的服务接口
 */
public interface IAccountService extends IProvider {

    /**
    * 获取用户信息
    * */
    UserInfo getAccountInfo();

    String getOpenId() ;

    String getUserId();

    /**
    * 加载登陆界面并进行登陆操作
    * */
    void login(Context context, TaskCallback callback);

    /**
     * 设置登陆的回调函数
     * */
    void setLoginListener(LoginCallback2 callback);

    /**
     * 注销用户
     * */
    void logout();

    /**
     * 更新token
     * */
    void updateToken(String acessToken);

    /**
    * 发起支付宝授权登陆
    * */
    void loginWithAlipay(Context context,AlipayAuthCallback callback);

    /**
     * 微信授权（绑定微信用）
     */
    void authorizeWeixin(Context context, TaskCallback callback);

    /**
     * 支付宝授权（绑定支付宝用）
     */
    void authorizeAlipay(Context context, AlipayAuthCallback callback);

    /**
     * Takes the same parameters as authorizeAlipay. The outcome arrives through AlipayAuthCallback
     * as a cancel, as success with an AlipayAuthBean, or as an error string.
     */
    void authAlipay(Context context, AlipayAuthCallback callback);

    /**
     * 登录：拉取用户信息
     */
    void login(LoginCallback2 callback);

    UserInfo getUserInfo();

    /**
     * 获取token
     */
    String getToken();

    /**
     * Declared next to getToken with the same String return; the interface does not say how the
     * two values differ.
     */
    String getUserToken();

    /**
     * 拉取用户配置信息
     */
    void fetchUserConfig(LoginCallback2 callback);

    /**
     * 设备激活后更新渠道
     */
    void updateActivityChannel(String activityChannel);

}
