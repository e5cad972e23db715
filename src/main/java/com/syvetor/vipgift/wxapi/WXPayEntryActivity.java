/*
 * Receives the WeChat Pay result. Both the first intent and any redelivered one go through
 * IWXAPI.handleIntent, which calls back onResp. The response is parsed into a code-and-message
 * pair and handed once to the pending PayCallback held by WxPayManager. It is then broadcast as a
 * pay event, and the activity closes.
 */
package com.syvetor.vipgift.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.syvetor.business.pay.WxPayUtils;
import com.syvetor.business.pay.wxpay.PayCallback;
import com.syvetor.business.pay.wxpay.WxPayManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果的回调页面：微信按 "包名.wxapi.WXPayEntryActivity" 打开它并带回支付结果
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, null, false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the redelivered one.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Pair<Integer, String> result = WxPayUtils.parseResponse(resp);
        PayCallback callback = WxPayManager.getInstance().getCallback();
        if (callback != null) {
            callback.onPayResult(result);
            // Cleared after delivery so the same callback is not invoked again for a later payment
            // result.
            WxPayManager.getInstance().setCallback(null);
        }
        // Posted whether or not a callback was registered.
        WxPayUtils.postPayEvent(result.first, result.second);
        finish();
    }
}
