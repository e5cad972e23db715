package com.telmeno.core.base.beans.ali;

/**
 * 支付宝登录授权成功的结果
 */
public class AliLoginResult {
}
