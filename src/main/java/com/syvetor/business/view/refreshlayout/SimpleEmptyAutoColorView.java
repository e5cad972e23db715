/*
 * Empty view inflated from a layout with three children, only one of which is shown at a time.
 * Each public show method routes to the private show helper, which sets the chosen child to
 * VISIBLE and the other two to GONE. The retry listener is handed to the error child.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.syvetor.business.R;
import com.syvetor.business.view.CommonErrorView;

/**
 * 列表空页面：加载中显示进度，失败显示可重试的错误页，否则显示无内容提示
 */
public class SimpleEmptyAutoColorView extends EmptyView {

    private final View loadingView;
    private final CommonErrorView errorView;
    private final View hintView;

    public SimpleEmptyAutoColorView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.business_simple_empty_view, this);
        loadingView = findViewById(R.id.empty_view_loading);
        errorView = findViewById(R.id.empty_view_error);
        hintView = findViewById(R.id.empty_view_hint);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        errorView.setOnRetryListener(listener);
    }

    @Override
    public void showLoading() {
        show(loadingView);
    }

    @Override
    public void showError() {
        show(errorView);
    }

    @Override
    public void showContent() {
        show(hintView);
    }

    /**
     * All three children are set on every call, so the result never depends on the previous state;
     * for example, showError after showLoading hides the progress view and shows only the error
     * page.
     */
    private void show(View view) {
        loadingView.setVisibility(view == loadingView ? VISIBLE : GONE);
        errorView.setVisibility(view == errorView ? VISIBLE : GONE);
        hintView.setVisibility(view == hintView ? VISIBLE : GONE);
    }
}
