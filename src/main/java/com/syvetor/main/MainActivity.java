package com.syvetor.main;

import com.syvetor.business.activity.BaseActivity;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity {
}
