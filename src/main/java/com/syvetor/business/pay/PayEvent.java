package com.syvetor.business.pay;

/**
 * 支付结果事件：code 0 成功，1 取消，2 失败，3 未能发起
 */
public class PayEvent {

    public int code;

    public String message;
}
