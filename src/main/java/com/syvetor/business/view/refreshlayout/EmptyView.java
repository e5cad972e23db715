/*
 * Abstract placeholder that covers the list; subclasses decide how to switch between the loading,
 * error and empty states that the three methods request.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 列表为空时显示的页面：加载中、加载失败、无内容三种状态
 */
public abstract class EmptyView extends FrameLayout {

    public EmptyView(Context context) {
        super(context);
    }

    public abstract void showLoading();

    public abstract void showError();

    public abstract void showContent();
}
