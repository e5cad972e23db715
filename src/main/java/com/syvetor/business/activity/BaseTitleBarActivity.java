/*
 * Template for activities. onCreate sets the subclass's layout from layoutResID and then calls
 * initView, so views can be looked up there.
 */
package com.syvetor.business.activity;

import android.os.Bundle;

/**
 * 带标题栏的页面基类：子类给出布局，在 initView 里取控件
 */
public abstract class BaseTitleBarActivity extends BaseLoadingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResID());
        initView();
    }

    protected abstract int layoutResID();

    protected abstract void initView();

    protected abstract TitleBarOptions titleBarOptions();
}
