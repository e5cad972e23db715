/*
 * Declares the main module's service, which ARouter can supply as an IProvider. It covers opening
 * the main screen and dialogs, switching tabs, and a set of network calls that report JSON results
 * through Volley success and error listeners. Methods that take those listeners declare throws
 * Exception, so callers must handle a thrown exception as well as the error listener.
 */
package com.syvetor.business.router.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.android.volley.Response;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;

import org.json.JSONObject;

import unnamed.AuthResult;
import unnamed.DialogCallback;
import unnamed.VipGiftCallback;

public interface IMainService extends IProvider {

    /**
     * 拉起主页面
     */
    void startMain(Activity activity);

    /**
     * 显示提醒
     */
    void showPopup(Context context, DialogCallback data);

    /**
     * The parameter is named activity but typed as Context, so any Context is accepted.
     */
    View createView(Context activity);

    /**
    * 执行请求
    * */
    void requestByUrl(String actionUrl, Response.Listener<JSONObject> successLister, Response.ErrorListener errorListener) throws Exception;

    /**
     * 跳转tab
     */
    void switchTab(int pos);

    void refresh();

    void registerListener(VipGiftCallback listener);

    boolean isEnabled();

    boolean isReady();

    void init2();

    /**
     * Like the other request methods, it reports through the two Volley listeners and may also
     * throw.
     */
    void fetchData(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception;

    /**
     * 上报支付宝授权登陆成功或失败
     *
     */
    void bindAlipay(AlipayAuthBean authCode, Response.Listener<JSONObject> successLister, Response.ErrorListener errorListener) throws Exception;

    /**
     * Takes an AuthResult and no listeners; handleEventRequest takes the same result and reports
     * through Volley listeners instead.
     */
    void handleEvent(final AuthResult authResult);

    /**
     * Volley delivers the response to exactly one of the two listeners, success or error.
     */
    void handleEventRequest(final AuthResult authResult, Response.Listener<JSONObject> successLister, Response.ErrorListener errorListener) throws  Exception;

    /**
     * 已有token时自动登录
     */
    void autoLogin();

    /**
     * 上传隐私协议窗口的行为
     */
    void recordAgreementAction(int behavior);

    /**
     * 以微信授权结果绑定微信
     */
    void bindWeixin(AuthResult authResult, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception;

    /**
     * 显示应用的包信息
     */
    void showPackageInfo(Activity activity);

    /**
     * 无网络弹窗，重试且已联网时回调
     */
    void showNoNetworkDialog(Context context, DialogCallback callback);

    /**
     * 获取支付宝授权信息
     */
    void requestAlipayAuthInfo(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) throws Exception;
}
