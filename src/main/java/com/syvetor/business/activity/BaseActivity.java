/*
 * Base activity that makes the status bar translucent right after the parent onCreate, but only
 * when a subclass overrides isNeedTranslateBar to return true.
 */
package com.syvetor.business.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 页面基类
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isNeedTranslateBar()) {
            // The flag lets content draw under the status bar. It is set before any subclass code
            // that follows super.onCreate, including setContentView.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 页面是否延伸到透明的状态栏下
     */
    protected boolean isNeedTranslateBar() {
        return false;
    }
}
