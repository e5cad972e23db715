/*
 * A thin static facade over AdCoreManager for code inside the SDK. The partner id is the
 * configured channel, or null when params are missing or the channel is empty, in which case
 * callers can fall back to getDefaultPartnerId().
 */
package com.telmeno.core.adcore.core;

import android.content.Context;
import android.text.TextUtils;

/**
 * 广告sdk对内的入口：Context、初始化配置与渠道（合作方）号
 */
public class AdSdk {

    /** 宿主没有渠道号时用的合作方号 */
    private static final String DEFAULT_PARTNER_ID = "0";

    private AdSdk() {
    }

    public static Context getContext() {
        return AdCoreManager.getContext();
    }

    public static AdSdkParams getParams() {
        return AdCoreManager.getParams();
    }

    public static String getPartnerId() {
        AdSdkParams params = getParams();
        return params == null || TextUtils.isEmpty(params.getChannel()) ? null : params.getChannel();
    }

    public static String getDefaultPartnerId() {
        return DEFAULT_PARTNER_ID;
    }
}
