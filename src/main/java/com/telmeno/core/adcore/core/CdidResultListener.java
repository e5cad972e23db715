package com.telmeno.core.adcore.core;

import unnamed.CdidInitListener;

/**
 * 广告sdk配置中可选的回调（宿主可传 null）：CDID 查询的结果
 */
public interface CdidResultListener extends CdidInitListener {
}
