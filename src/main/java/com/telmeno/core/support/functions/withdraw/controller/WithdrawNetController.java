/*
 * Client for the withdraw service's four POST endpoints: history, summary, WeChat binding and
 * withdrawal. Each public method packs its arguments into a JSON body with body() and sends it
 * with post(). post builds the URL from the path and passes the raw JSONObject result or the
 * Volley error to the caller's listeners. getServiceName supplies the service name to the base
 * controller.
 */
package com.telmeno.core.support.functions.withdraw.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseFunctionNetController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现服务的接口：提现记录、金币汇总、绑定微信、提现
 */
public class WithdrawNetController extends BaseFunctionNetController {

    /**
     * Returned by getServiceName for the base controller.
     */
    public static final String SERVICE = "withdraw-service";
    public static final String PATH_HISTORY = "history";
    public static final String PATH_SUMMARY = "summary";
    public static final String PATH_BIND_WX = "bind-wx";
    public static final String PATH_WITHDRAW = "withdraw";

    public WithdrawNetController(Context context) {
        super(context);
    }

    @Override
    protected String getServiceName() {
        return SERVICE;
    }

    public void getHistory(String sign, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Sends {"sign": sign}; the same body shape is used for summary.
        post(PATH_HISTORY, body("sign", sign), listener, errorListener);
    }

    public void getSummary(String sign, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(PATH_SUMMARY, body("sign", sign), listener, errorListener);
    }

    public void bindWx(String mobile, String nickname, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Sends mobile and nickname as strings; null arguments go to JSONObject.put as is.
        post(PATH_BIND_WX, body("mobile", mobile, "nickname", nickname), listener, errorListener);
    }

    /**
     * @param type 1 提现到微信，2 提现到支付宝
     */
    public void withdraw(int type, String price, String payId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // type is stored as a JSON number while price and payId stay strings, e.g.
        // {"type":1,"price":"0.30","payId":"x"}.
        post(PATH_WITHDRAW, body("type", type, "price", price, "payId", payId), listener, errorListener);
    }

    /**
     * Takes alternating key and value pairs. An odd count makes the last key read past the array
     * and throws, and a non-String key fails the cast. A JSONException from put is rethrown as
     * IllegalArgumentException, so callers see an unchecked error.
     */
    private static JSONObject body(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    private void post(String path, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Every endpoint uses POST with a JSON body; execute() sends the request and the response
        // arrives through the listeners.
        newRequest().url(buildUrl(path)).body(body).onSuccess(listener).onError(errorListener).method(Request.Method.POST).build().execute();
    }
}
