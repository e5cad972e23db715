package com.telmeno.core.adcore.ad.view.style;

/**
 * 自渲染广告的样式
 */
public class AdStyle {
}
