package com.syvetor.business.activity;

/**
 * 标题栏的设置（页面不设置时为 null，用默认标题栏）
 */
public class TitleBarOptions {
}
