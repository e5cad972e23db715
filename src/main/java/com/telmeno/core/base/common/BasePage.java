package com.telmeno.core.base.common;

/**
 * sdk 页面的基类：{@code PendingNavigation} 按类型暂存要打开的页面类
 */
public abstract class BasePage {
}
