/*
 * Same page, but returns true from isNeedTranslateBar to use the transparent status bar.
 */
package com.telmeno.core.adcore.web;

/**
 * 广告sdk的通用网页，样式 1：页面延伸到透明的状态栏下
 */
public class CommonWebViewStyle1Activity extends CommonWebViewActivity {

    @Override
    protected boolean isNeedTranslateBar() {
        return true;
    }
}
