/*
 * Holds the fields of one app payment order; WxPayUtils.startPay copies all of them except extData
 * into a PayReq for the WeChat SDK.
 */
package com.syvetor.business.pay;

/**
 * 支付bean
 */
public class AppWXPayBean {

    /**
     * Also passed to WXAPIFactory to create the API instance that sends the request.
     */
    public String appId;

    /**
     * 商家向财付通申请的商家id
     */
    public String partnerId;

    /**
     * 预支付订单
     */
    public String prepayId;

    /**
     * 商家根据财付通文档填写的数据和签名
     */
    public String packageStr;

    /**
     * 随机串，防重发
     */
    public String nonceStr;

    /**
     * 时间戳，防重发
     */
    public String timestamp;

    /**
     * 商家根据微信开放平台文档对数据做的签名
     */
    public String sign;

    /**
     * 扩展字段
     */
    public String extData;
}
