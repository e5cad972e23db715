package com.syvetor.business.utils;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.List;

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

    /**
     * 上一个页面（栈顶之下的那个）的类名，没有时为空串
     */
    public String getLastPageName() {
        Activity last = getLastActivity();
        return last == null ? "" : last.getClass().getName();
    }

    /**
     * 上一个页面打开时带的数据（Intent 的 data），没有时为空串
     */
    public String getLastPageInfo() {
        Activity last = getLastActivity();
        if (last == null || last.getIntent() == null || last.getIntent().getData() == null) {
            return "";
        }
        return last.getIntent().getData().toString();
    }

    private Activity getLastActivity() {
        List<Activity> activities = ActivityUtils.getActivityList();
        return activities.size() > 1 ? activities.get(1) : null;
    }

    private static class InstanceHolder {
        private static final ActivityStack INSTANCE = new ActivityStack();
    }
}
