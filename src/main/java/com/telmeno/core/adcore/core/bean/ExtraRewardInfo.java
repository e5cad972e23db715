package com.telmeno.core.adcore.core.bean;

/**
 * 广告的额外奖励，即 {@link a}
 */
public class ExtraRewardInfo extends a {
}
