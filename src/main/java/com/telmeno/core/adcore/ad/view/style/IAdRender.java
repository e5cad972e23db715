package com.telmeno.core.adcore.ad.view.style;

import unnamed.BaseAdView;

/**
 * 自渲染广告的渲染样式：把广告数据渲染进容器
 */
public interface IAdRender {

    /**
     * 渲染广告并通知曝光
     */
    void render(BaseAdView<?> adData);
}
