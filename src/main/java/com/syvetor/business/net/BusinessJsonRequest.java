/*
 * Sends a Volley JSON request to the business server and turns each reply into either a success
 * for the listener or an error for the error listener. The request JSON is kept as a string, and
 * the URL in its own field, so that logging and error reports can include them. Call the setters
 * before the request is queued, because getHeaders and getCacheKey read the flags they set when
 * Volley runs the request. parseNetworkResponse decompresses the raw bytes into a JSONObject.
 * deliverResponse then sends it through handleResponse, which passes it on only when the nested
 * result code is 1 and the sub-code is 0; any other reply becomes a CommonServerError built by
 * buildServerError.
 */
package com.syvetor.business.net;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syvetor.base.utils.FileUtils;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.crashreport.CrashLogger;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.DebugLog;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.DebugConfig;
import unnamed.ErrorReporter;
import unnamed.ServiceRouter;

/**
 * 业务相关的 JSON 请求
 */
public class BusinessJsonRequest extends JsonObjectRequest {
    public static final int DEFAULT_TYPE = 1;
    /** 结果对象里子错误码的字段名 */
    public static final String SUB_CODE_KEY = "subCode";
    private String url;
    /**
     * String form of the request JSON, or "{}" when no body was given. It is used only in crash
     * logs and error reports.
     */
    private String requestBody;
    /**
     * Set through setCacheable and read by getCacheKey.
     */
    private boolean shouldCache = false;
    private boolean sessionEnabled = false;
    private boolean encrypted = false;


    public BusinessJsonRequest(int method, String url, JSONObject jsonRequest,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.url = url;
        // A null body is logged as an empty object, so the log and report code never receives
        // null.
        if (jsonRequest == null) {
            requestBody = new JSONObject().toString();
        } else {
            requestBody = jsonRequest.toString();
        }
        applyRetryPolicy();
    }

    /**
     * Volley's JsonObjectRequest chooses GET for a null body and POST otherwise. Because the local
     * variable is replaced only after the super call, a null body still produces a GET.
     */
    public BusinessJsonRequest(String url, JSONObject jsonRequest,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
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
                                                          Response.Listener<JSONObject> listener,
                                                          Response.ErrorListener errorListener) {
        BusinessJsonRequest request = new BusinessJsonRequest(url, jsonRequest, listener, errorListener);
        request.setCacheable(true);
        return request;
    }

    private void applyRetryPolicy() {
        // Uses a 10-second timeout, 0 retries and a backoff multiplier of 0, so a timed-out
        // request fails at once and is not sent again.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(10),
                0,
                0f
        );
        setRetryPolicy(policy);
    }


    public void setCacheable(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    /**
     * 请求头带上当前用户的登录凭证
     */
    public void setSessionEnabled(boolean sessionEnabled) {
        this.sessionEnabled = sessionEnabled;
    }

    /**
     * 请求体中的业务参数已压缩编码，请求头告知服务端
     */
    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Copies the headers into a HashMap because Volley's default header map may not accept new
        // entries.
        Map<String, String> headers = new HashMap<>(super.getHeaders());
        if (sessionEnabled) {
            String userToken = ServiceRouter.getInstance().getAccountService().getUserToken();
            // When the token is null or empty, no token header is added and the request goes out
            // without a login credential.
            if (!TextUtils.isEmpty(userToken)) {
                headers.put("token", userToken);
            }
        }
        if (encrypted) {
            headers.put("encrypted", "1");
        }
        return headers;
    }

    @Override
    public String getCacheKey() {
        if (shouldCache) {
            return StringDecoder.decode(new byte[]{}, new byte[]{}) + getUrl();
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + getUrl();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The response body is expected to be compressed. A failure in either decompression or
            // JSON parsing becomes a ParseError. The parsed cache headers let Volley store the
            // reply.
            String result = FileUtils.decompressToString(response.data);
            JSONObject jsonObject = new JSONObject(result);
            return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Reads the code and message from the result object; optInt gives 0 when the code is missing.
     * Code 4 also shows the message as a toast. The error's status is the service code taken from
     * the result object, and its errorCode is the code read here.
     */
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
        // Every server error is also written to the crash log with the request that caused it.
        CrashLogger.getInstance().logJson(url, requestJson, requestObject);
        return serverError;
    }

    protected void handleResponse(JSONObject jsonObject) {
        try {
            DebugLog.logDebug(jsonObject.toString());
            // A reply with no result object throws JSONException, which the catch block turns into
            // a ParseError.
            JSONObject resultObject = jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int serviceErrorCode = resultObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The sub-code defaults to 0, so a result with code 1 and no sub-code counts as
            // success. Code 1 with sub-code 2 goes to the error path.
            int serviceErrorSubCode = resultObject.optInt(SUB_CODE_KEY, 0);
            if (serviceErrorCode == 1 && serviceErrorSubCode == 0) {
                // Calls the superclass directly, because this class's deliverResponse would call
                // handleResponse again.
                super.deliverResponse(jsonObject);
            } else {
                // Calls super.deliverError, so server errors skip the debug reporting in this
                // class's deliverError.
                super.deliverError(buildServerError(url, requestBody, jsonObject, resultObject, serviceErrorCode));
            }
            if (DebugConfig.isDebug()) {
                int responseValue = jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (responseValue > 500) {
                    Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + responseValue + "   " + getUrl());
                }
            }
            // Runs after delivery in both the success and the server-error case.
            CrashLogger.getInstance().logIfOverThreshold(url, requestBody, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            super.deliverError(new ParseError(e));
        }
    }

    @Override
    public void deliverError(VolleyError volleyError) {
        // The error listener is notified first. The debug-only reporting below does not delay it.
        super.deliverError(volleyError);
        if (DebugConfig.isDebug()) {
            String errorMsg = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), url, requestBody, volleyError.toString());
            ErrorReporter.report((Object) errorMsg);
            CrashLogger.getInstance().logWarning(url, errorMsg);
        }
    }


    @Override
    protected void deliverResponse(JSONObject response) {
        // Every parsed reply passes through the code check before the listener sees it.
        handleResponse(response);
    }
}
