package com.telmeno.core.adcore.core.bean;

/**
 * 广告的额外奖励，即 {@link ExtraReward}
 */
public class ExtraRewardInfo extends ExtraReward {
}
