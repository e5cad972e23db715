/*
 * Inflates the error layout into itself and lets callers attach a click listener to its retry
 * button. setRetryListener only forwards to setOnRetryListener.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.syvetor.business.R;

/**
 * 加载失败时显示的页面，点击重试按钮重新加载
 */
public class CommonErrorView extends FrameLayout {

    public CommonErrorView(Context context) {
        this(context, null);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.business_common_error_view, this);
    }

    public void setOnRetryListener(OnClickListener listener) {
        // The retry view comes from the layout inflated in the constructor, and each call replaces
        // the previous listener.
        findViewById(R.id.error_view_retry).setOnClickListener(listener);
    }

    public void setRetryListener(OnClickListener listener) {
        setOnRetryListener(listener);
    }
}
