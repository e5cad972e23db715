/*
 * Stand-in for SmartRefreshLayout 1.x's InternalAbstract (com.scwang.smartrefresh.layout, not served):
 * the base view of a refresh header, with the default (empty) reactions to the layout's calls.
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import unnamed.RefreshLayout;

public abstract class InternalAbstract extends RelativeLayout {

    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The header moved: percent of the header height pulled, offset in pixels. */
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
    }

    /** The refresh animation starts. */
    public void a(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    /** The refresh ended; returns how long (ms) the header wants to show its end state. */
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 0;
    }

    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }
}
