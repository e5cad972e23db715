package com.syvetor.business.net;

import android.util.Log;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.android.volley.g;
import com.android.volley.l;
import com.android.volley.o;
import com.android.volley.toolbox.m;
import com.android.volley.toolbox.t;
import com.syvetor.base.utils.FileUtils2;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.crashreport.CrashLogger;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.DebugLog;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import unnamed.DebugConfig;
import unnamed.ErrorReporter;

/**
 * 业务相关的 JSON 请求
 */
public class BusinessJsonRequest extends t {
    public static final int DEFAULT_TYPE = 1;
    private String url;
    private String requestBody;
    private boolean shouldCache = false;


    public BusinessJsonRequest(int method, String url, JSONObject jsonRequest,
                               o.b<JSONObject> listener, o.a errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.url = url;
        if (jsonRequest == null) {
            requestBody = new JSONObject().toString();
        } else {
            requestBody = jsonRequest.toString();
        }
        applyRetryPolicy();
    }

    public BusinessJsonRequest(String url, JSONObject jsonRequest,
                               o.b<JSONObject> listener, o.a errorListener) {
        super(url, jsonRequest, listener, errorListener);
        this.url = url;
        if (jsonRequest == null) {
            jsonRequest = new JSONObject();
        }
        requestBody = jsonRequest.toString();
        DebugLog.logDebug(jsonRequest.toString());
        applyRetryPolicy();
    }

    public static BusinessJsonRequest createCachedRequest(String url,
                                                          JSONObject jsonRequest,
                                                          o.b<JSONObject> listener,
                                                          o.a errorListener) {
        BusinessJsonRequest request = new BusinessJsonRequest(url, jsonRequest, listener, errorListener);
        request.setShouldCache(true);
        return request;
    }

    private void applyRetryPolicy() {
        g policy = new g(
                (int) TimeUnit.SECONDS.toMillis(10),
                0,
                0f
        );
        a(policy);
    }


    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    @Override
    public String r() {
        if (shouldCache) {
            return StringDecoder.decode(new byte[]{}, new byte[]{}) + q();
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + q();
    }

    @Override
    protected o<JSONObject> a(l response) {
        try {
            String result = FileUtils2.decompressToString(response.b);
            JSONObject jsonObject = new JSONObject(result);
            return o.a(jsonObject, m.a(response));
        } catch (Exception e) {
            return o.a(new ParseError(e));
        }
    }

    public static CommonServerError buildServerError(String url, String requestJson,
                                                     JSONObject requestObject,
                                                     JSONObject serviceResponse, int serviceErrorCode) {
        int errCode = serviceResponse.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String errMsg = serviceResponse.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (errCode == 4){
            ToastUtils2.showToast(AppUtils2.getApplication(),errMsg);
        }
        CommonServerError serverError = new CommonServerError(StringDecoder.decode(new byte[]{}, new byte[]{}) + serviceResponse.toString());
        serverError.setStatus(serviceErrorCode);
        serverError.setErrorCode(errCode);
        serverError.setMessage(errMsg);
        if (DebugConfig.isDebug()){
            Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + errCode + "   " + errMsg + "   " + url);
        }
        CrashLogger.getInstance().logJson(url, requestJson, requestObject);
        return serverError;
    }

    protected void handleResponse(JSONObject jsonObject) {
        try {
            DebugLog.logDebug(jsonObject.toString());
            JSONObject resultObject = jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int serviceErrorCode = resultObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int serviceErrorSubCode = resultObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            if (serviceErrorCode == 1 && serviceErrorSubCode == 0) {
                super.b(jsonObject);
            } else {
                super.b(buildServerError(url, requestBody, jsonObject, resultObject, serviceErrorCode));
            }
            if (DebugConfig.isDebug()) {
                int responseValue = jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (responseValue > 500) {
                    Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + responseValue + "   " + f());
                }
            }
            CrashLogger.getInstance().logIfOverThreshold(url, requestBody, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            super.b(new ParseError(e));
        }
    }

    @Override
    public void b(VolleyError volleyError) {
        super.b(volleyError);
        if (DebugConfig.isDebug()) {
            String errorMsg = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), url, requestBody, volleyError.toString());
            ErrorReporter.report((Object) errorMsg);
            CrashLogger.getInstance().logWarning(url, errorMsg);
        }
    }


    @Override
    protected void b(Object response) {
        handleResponse((JSONObject) response);
    }
}
