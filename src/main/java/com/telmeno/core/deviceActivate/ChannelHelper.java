/*
 * Answers whether the current package belongs to the nature channel, judged from the channel type
 * in the ad SDK init parameters, through one shared instance.
 */
package com.telmeno.core.deviceActivate;

import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdSdkParams;

/**
 * 当前包的渠道类型（来自广告sdk初始化配置）
 */
public class ChannelHelper {

    private static final int CHANNEL_TYPE_NATURE = 2;

    private static final ChannelHelper instance = new ChannelHelper();

    public static ChannelHelper getInstance() {
        return instance;
    }

    public boolean isNatureChannel() {
        AdSdkParams params = AdCoreManager.getParams();
        // Gives false while the parameters are missing; only channel type 2 counts as nature.
        return params != null && params.getChannelType() == CHANNEL_TYPE_NATURE;
    }
}
