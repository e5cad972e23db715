/*
 * Parses the map that Alipay's authV2 returns. The constructor reads resultStatus directly and
 * splits the "result" string into key=value pairs, keeping only result_code, auth_code and
 * user_id. Any field not found stays null.
 */
package com.telmeno.core.support.commonsdk.aliapi;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝 AuthTask.authV2 返回结果的解析
 */
public class AlipayAuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;
    private String authToken;

    /**
     * A null map leaves all four fields null; an empty or missing "result" still keeps
     * resultStatus.
     */
    public AlipayAuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // result 形如 key1=value1&key2=value2
        for (String pair : result.split("&")) {
            // Splits on the first '=' only, so "a=b=c" gives key "a" and value "b=c". A piece with
            // no '=' is skipped.
            int index = pair.indexOf('=');
            if (index < 0) {
                continue;
            }
            String key = pair.substring(0, index);
            String value = pair.substring(index + 1);
            // With removeBrackets, "\"123\"" becomes "123". A lone quote character (length 1) or a
            // value quoted on one side only is kept as is.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // A key seen twice keeps its last value, since each match overwrites the field.
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            } else if (key.equals("user_id")) {
                // getAuthToken therefore returns the user_id value.
                authToken = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAuthToken() {
        return authToken;
    }
}
