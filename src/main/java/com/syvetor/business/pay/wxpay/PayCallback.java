package com.syvetor.business.pay.wxpay;

import android.util.Pair;

/**
 * 支付回调接口
 */
public interface PayCallback {

    //支付结果
    //第一个参数0成功，1取消，2失败
    //第二个参数返回信息
    void onPayResult(Pair<Integer, String> resultPair);
}
