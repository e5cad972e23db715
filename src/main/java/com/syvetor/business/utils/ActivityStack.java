package com.syvetor.business.utils;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * 当前页面栈
 */
public class ActivityStack {

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 栈顶的页面
     */
    public Activity getTopActivity() {
        return ActivityUtils.getTopActivity();
    }

    private static class InstanceHolder {
        private static final ActivityStack INSTANCE = new ActivityStack();
    }
}
