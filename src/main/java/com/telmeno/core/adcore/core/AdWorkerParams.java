package com.telmeno.core.adcore.core;

/**
 * 广告加载的附加参数
 */
public class AdWorkerParams {
}
