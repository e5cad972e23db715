/*
 * Static helpers for request and reply bodies. encode and decode are inverses over UTF-8 text
 * using unwrapped Base64. sign makes a digest of a JSON object's top-level fields that does not
 * depend on field order.
 */
package com.telmeno.core.encode;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 接口请求体与应答体的编码（UTF-8 文本的 Base64）和公共参数的签名
 */
public class EncodeUtils {

    private EncodeUtils() {
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String encoded) {
        return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * 签名：按键名排序后 "键=值" 以 "&" 相连，取 MD5 的小写十六进制
     */
    public static String sign(JSONObject params) {
        // Keys are sorted so the same fields give the same signature whatever order the JSONObject
        // iterates them in; for {b:2, a:1} the signed text is a=1&b=2.
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = params.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(key).append('=').append(params.opt(key));
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes from printing as ffffffxx, so the result
                // is 32 lowercase hex characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // MD5 is a required algorithm on Java platforms, so a failure here becomes an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
