package com.telmeno.core.adcore.core;

/**
 * 广告sdk配置中可选的回调（宿主可传 null）
 */
public interface b {
}
