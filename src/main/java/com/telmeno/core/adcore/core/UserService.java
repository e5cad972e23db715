/*
 * Logs in by POSTing the host's request params to the backend and keeps the parsed user in a
 * volatile field that the bind-status getters read. It also sends the user's CDID tagged with that
 * user id. Both requests go through RequestBuilder to paths under NetConfig's base url. The
 * attribution time comes from DeviceActivateManager.
 */
package com.telmeno.core.adcore.core;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.syvetor.business.utils.LogUtils;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.net.NetConfig;
import com.telmeno.core.base.net.RequestBuilder;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.deviceActivate.DeviceActivateManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告sdk的用户服务：sdk初始化时登记到 ServiceManager。以广告请求的设备信息登录后有用户信息（用户 id、
 * 已绑定的提现账号），之前没有；归因时间为设备激活成功的时间
 */
class UserService implements IUserService {

    private static final String TAG = "UserService";

    /** 以设备信息登录的接口 */
    static final String LOGIN_PATH = "api/user/login";

    /** 记下用户 CDID 的接口 */
    static final String CDID_PATH = "api/user/cdid";

    /**
     * Volatile because the login callback writes it while getters may read it on other threads;
     * null until a login succeeds.
     */
    private volatile WxUserLoginResult userInfo;

    @Override
    public WxUserLoginResult getWxUserInfo() {
        return userInfo;
    }

    @Override
    public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        AdSdkParams params = AdCoreManager.getParams();
        // Without params or a provider, the login body is an empty JSON object.
        JSONObject body = params != null && params.getRequestParamsProvider() != null
                ? params.getRequestParamsProvider().getRequestParams() : new JSONObject();
        RequestBuilder.create(AdCoreManager.getContext())
                .url(NetConfig.getBaseUrl() + LOGIN_PATH)
                .method(Request.Method.POST)
                .body(body)
                .onSuccess(response -> {
                    // Gson maps the whole response onto WxUserLoginResult; the stored object is
                    // what the listener receives.
                    userInfo = new Gson().fromJson(response.toString(), WxUserLoginResult.class);
                    listener.onResponse(userInfo);
                })
                .onError(error -> {
                    LogUtils.e(TAG, "login failed: " + error);
                    errorListener.onErrorResponse(error);
                })
                .build()
                .execute();
    }

    @Override
    public boolean hasBindWxInfo() {
        // False before any successful login.
        return userInfo != null && userInfo.isBindWx();
    }

    @Override
    public boolean hasBindAliInfo() {
        return userInfo != null && userInfo.isBindAli();
    }

    @Override
    public void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            // Needs a successful loginByAdHead first, because the user id is read from userInfo; a
            // JSONException is only logged, and the request still goes out.
            body.put("userId", userInfo.getUserId()).put("cdid", cdid);
        } catch (JSONException e) {
            LogUtils.e(TAG, e.getMessage());
        }
        RequestBuilder.create(AdCoreManager.getContext())
                .url(NetConfig.getBaseUrl() + CDID_PATH)
                .method(Request.Method.POST)
                .body(body)
                .onSuccess(listener)
                .onError(errorListener)
                .build()
                .execute();
    }

    @Override
    public long getUserAttributionTime() {
        // Taken from DeviceActivateManager's activate time.
        return DeviceActivateManager.getInstance().getActivateTime();
    }
}
