package com.telmeno.core.base.net;

/**
 * 应答类型由调用方自行转换的请求回调
 */
@SuppressWarnings("rawtypes")
public interface RequestCallback extends NetCallback {
}
