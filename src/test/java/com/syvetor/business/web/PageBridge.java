package com.syvetor.business.web;

import android.os.Looper;

import com.syvetor.business.view.BaseWebView;

import org.json.JSONObject;

import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a page does with the JavaScript bridge of a web view.
 */
final class PageBridge {

    private PageBridge() {
    }

    /** window._dsbridge.call(method, argsJson), with a callback when one is named */
    static String pageCall(BaseWebView webView, String method, JSONObject args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        String result = (String) call.invoke(bridge, method, args.toString());
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /** the arguments with a callback named */
    static JSONObject withCallback(JSONObject args) throws Exception {
        return args.put("_dscbstub", "cb");
    }
}
