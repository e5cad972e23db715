package com.telmeno.core.adcore.core.bean;

/**
 * 广告的额外奖励（{@link com.telmeno.core.adcore.core.IAdListener2#onAdExtraReward}）
 */
public class ExtraReward {
}
