package com.telmeno.core.adcore.ad.view.style;

/**
 * 原生广告的展示样式（广告位配置给出）
 */
public class AdStyle {
}
