/*
 * Drives a WeChat app payment. startPay turns an AppWXPayBean into a PayReq and sends it, first
 * parking the caller's callback in the WxPayManager singleton; each failure path here clears that
 * callback again. parseResponse maps the SDK's BaseResp to a status and message pair, and
 * postPayEvent broadcasts such a pair on the default EventBus. Status 0 is success, 1 cancel and 2
 * failure. Status 3 covers a failed send, an unsupported client and any unrecognized code.
 */
package com.syvetor.business.pay;

import android.app.Activity;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.pay.wxpay.PayCallback;
import com.syvetor.business.pay.wxpay.WxPayManager;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付
 */
public class WxPayUtils {

    /**
     * 开始支付
     */
    public static void startPay(Activity activity, AppWXPayBean payBean, @NonNull PayCallback callback) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, payBean.appId, false);

        //支付能力检查（微信支持支付的最低 API 版本）
        if (wxApi.getWXAppSupportAPI() >= 570425345) {
            // Stored before sending so it is already registered when a response comes back. A
            // later startPay call replaces it, because the manager holds only one callback.
            WxPayManager.getInstance().setCallback(callback);

            PayReq request = new PayReq();
            request.appId = payBean.appId;
            request.partnerId = payBean.partnerId;
            request.prepayId = payBean.prepayId;
            request.packageValue = payBean.packageStr;
            request.nonceStr = payBean.nonceStr;
            request.timeStamp = payBean.timestamp;
            request.sign = payBean.sign;

            //启动支付
            if (!wxApi.sendReq(request)) {
                //支付发起失败
                WxPayManager.getInstance().getCallback()
                        .onPayResult(Pair.create(3, StringDecoder.decode(new byte[]{}, new byte[]{})));
                // Cleared once the failure is reported, so the manager no longer holds this
                // callback.
                WxPayManager.getInstance().setCallback(null);
            }
        } else {
            // Unlike the send-failure path, this path null-checks the caller's argument directly
            // and never stores it in the manager.
            if (callback != null) {
                callback.onPayResult(Pair.create(3, StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            WxPayManager.getInstance().setCallback(null);
            ToastUtils2.show(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * 支付结果解析
     */
    public static Pair<Integer, String> parseResponse(BaseResp resp) {
        // Starts as failure. Any response type other than payment ends as status 3 with the
        // default message decoded here.
        int status = 2;
        String resultInfo = StringDecoder.decode(new byte[]{}, new byte[]{});

        // For example, a payment response with errCode -2 yields status 1, errCode 0 yields status
        // 0, and errCode -3 with an empty errStr yields status 3 with decoded fallback text.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            //支付结果回调
            if (resp.errCode == -2) {
                status = 1;
                resultInfo = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (resp.errCode == -1) {
                status = 2;
                resultInfo = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (resp.errCode == 0) {
                status = 0;
                resultInfo = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                status = 3;
                // A null or empty errStr falls back to decoded text, so the message is never taken
                // from an empty SDK string.
                resultInfo = resp.errStr == null || "".equals(resp.errStr) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : resp.errStr;
            }
        } else {
            status = 3;
        }

        return Pair.create(status, resultInfo);
    }

    /**
     * 发送支付结果
     */
    public static void postPayEvent(int status, String resultInfo) {
        // Delivered to subscribers of PayEvent registered on the default bus.
        PayEvent event = new PayEvent();
        event.code = status;
        event.message = resultInfo;
        EventBus.getDefault().post(event);
    }
}
